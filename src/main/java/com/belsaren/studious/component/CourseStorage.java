/*
 * Loads and saves the course list on disk as one Java-serialized String in the private file
 * courses.stud. Loading tries that file first, then a legacy classes.stud (on external storage
 * when it is mounted, otherwise in private storage) that is parsed and converted to the current
 * format, then the courses.stud of the com.belsaren.studiousplus package. loadCourses hands the
 * text to LoadCoursesTask, while restoreCourses parses it through DataParser into Courses on the
 * calling thread and writes it back with SaveCoursesTask when it did not come from the current
 * file. Read and write failures surface as DataException.
 */
package com.belsaren.studious.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.belsaren.studious.activity.Courses;
import com.belsaren.studious.component.legacy.Assignment;
import com.belsaren.studious.component.legacy.CourseSchedule;
import com.belsaren.studious.component.legacy.Test;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamConstants;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Pattern;

public class CourseStorage {
	
	/**
	 * Converts each legacy Course with CourseConverter and joins the converted courses' toString
	 * text, each followed by an up arrow, which is the record form DataParser splits on.
	 */
	private static String serializeCourses(ArrayList oldCourses, Context context) {
	    ArrayList array = new ArrayList();
	    for ( Object courseObj : oldCourses ) {
	        com.belsaren.studious.component.legacy.Course oldCourse = (com.belsaren.studious.component.legacy.Course) courseObj;
	        array.add(CourseConverter.toCourse(oldCourse));
	    }
	    SerialBuilder builder = new SerialBuilder();
	    builder.appendUpSeparated(array.toArray());
	    return builder.build();
    }

	/**
	 * Picks one source in order and tells LoadCoursesTask, through restore, whether the data came
	 * from somewhere other than the current file. restore ends true for a converted legacy file or
	 * for data from the other package, and false only when courses.stud itself was read. Any
	 * DataException from a read passes out of this method.
	 */
	public static void loadCourses(Activity activity) {
        String imported = null;
        Context context = activity.getBaseContext();
        boolean legacy = false;
        boolean restore = true;
        //Transition from External storage to internal storage
        if ( CourseStorage.fileExists(context, "courses.stud") ) { 
            // Current data storage
            imported = CourseStorage.readSerialized(context, "courses.stud");
        } else if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { // Legacy data storage
            // The external legacy file sits under the app's data folder on shared storage; when
            // external storage is mounted, the internal classes.stud branch below is not
            // consulted.
            File legacyFile = new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.belsaren.studious/files/"), "classes.stud");
            if ( legacyFile.exists() ) {
                imported = CourseStorage.readExternalFile(context, "classes.stud");
                legacy = true;
            }
            // Deletion follows the read, so a failed parse throws before the file is removed.
            CourseStorage.deleteIfExists(legacyFile);
        } else {
            // Legacy data storage
            if ( CourseStorage.fileExists(context, "classes.stud") ) {
                imported = CourseStorage.readLegacyFile(context, "classes.stud");
                CourseStorage.deleteIfExists(context.getFileStreamPath("classes.stud"));
                legacy = true;
            } else
                imported = null;
        }
        // The other package's courses.stud is read only when no local source produced data;
        // createPackageContext throws NameNotFoundException when that package is not installed,
        // and that case is ignored.
        if (imported == null) {
            try {
                Context plusContext = context.createPackageContext("com.belsaren.studiousplus", 0);
                if (CourseStorage.fileExists(plusContext, "courses.stud"))
                    imported = CourseStorage.readSerialized(plusContext, "courses.stud");
            } catch (PackageManager.NameNotFoundException ex) {
            }
        } else restore = legacy;
        // With no data the activity is refreshed instead, so the activity must implement
        // Refreshable or the cast fails.
        if ( imported != null ) CourseStorage.importCourses(imported, activity, restore);
        else ((Refreshable) activity).refresh();
    }

	/**
	 * Serializes whatever Courses currently holds on a background AsyncTask; the method returns
	 * before the write finishes.
	 */
	public static void saveCoursesAsync(Context context) {
        new SaveCoursesTask(context).execute();
    }

	private static void deleteIfExists(File file) {
        if ( file.exists() ) file.delete();
    }

	private static void importCourses(String serializedData, Activity activity, boolean legacy) {
        new LoadCoursesTask(serializedData, activity, legacy).execute();
    }

	/**
	 * Parses on the calling thread and replaces the whole course list; when legacy is true, the
	 * result is then written back asynchronously in the current format.
	 */
	private static void applyCourses(String serializedData, Context context, boolean legacy) {
        DataParser dp = new DataParser(serializedData);
        Courses.setCourses(dp.getCourses());
        if ( legacy ) saveCoursesAsync(context);
    }

	private static boolean fileExists(Context context, String fileName) {
        File file = context.getFileStreamPath(fileName);
        if ( file.exists() ) return true;
        else return false;
    }

	// Reads a single serialized String, rejecting streams that hold any other object type
	private static String readStringObject(InputStream in) throws IOException, ClassNotFoundException {
        // Peeks at the first five bytes: the two-byte magic, the two-byte version and the first
        // object's type code. mark(8) covers them, so reset() can hand the unread stream to
        // ObjectInputStream, which reads the header again itself.
        BufferedInputStream bis = new BufferedInputStream(in);
        bis.mark(8);
        DataInputStream dis = new DataInputStream(bis);
        if ( dis.readShort() != ObjectStreamConstants.STREAM_MAGIC || dis.readShort() != ObjectStreamConstants.STREAM_VERSION )
            throw new StreamCorruptedException("Invalid stream header");
        byte typeCode = dis.readByte();
        // TC_LONGSTRING is accepted as well because strings whose UTF length exceeds 65535 bytes
        // are written with that code.
        if ( typeCode != ObjectStreamConstants.TC_STRING && typeCode != ObjectStreamConstants.TC_LONGSTRING )
            throw new StreamCorruptedException("Expected a string");
        bis.reset();
        ObjectInputStream ois = new ObjectInputStream(bis);
        String value = (String) ois.readObject();
        ois.close();
        return value;
    }

	/**
	 * Any failure, including a bad header or a missing file, is printed and rethrown as
	 * DataException, so callers see one unchecked exception type.
	 */
	private static String readSerialized(Context context, String fileName) {
        try {
            FileInputStream fis = context.openFileInput(fileName);
            String serializedData = readStringObject(fis);
            fis.close();
            return serializedData;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new DataException("Data internal load error");
        }
    }
	
	/**
	 * Synchronous counterpart of loadCourses for callers that only have a Context. It uses the
	 * same source order and deletes legacy files the same way, but applies the data on the calling
	 * thread. save is true only for legacy or other-package data, and nothing happens when no
	 * source exists.
	 */
	public static void restoreCourses(Context context) {
        String imported = null;
        boolean legacy = false;
        boolean save = true;
        //Transition from External storage to internal storage
        if ( fileExists(context, "courses.stud") ) { 
            // Current data storage
            imported = readSerialized(context, "courses.stud");
        } else if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { // Legacy data storage
            File legacyFile = new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.belsaren.studious/files/"), "classes.stud");
            if ( legacyFile.exists() ) {
                imported = readExternalFile(context, "classes.stud");
                legacy = true;
            }
            deleteIfExists(legacyFile);
        } else {
            // Legacy data storage
            if ( fileExists(context, "classes.stud") ) {
                imported = readLegacyFile(context, "classes.stud");
                deleteIfExists(context.getFileStreamPath("classes.stud"));
                legacy = true;
            } else
                imported = null;
        }
        if (imported == null) {
            try {
                Context plusContext = context.createPackageContext("com.belsaren.studiousplus", 0);
                if (fileExists(plusContext, "courses.stud"))
                    imported = readSerialized(plusContext, "courses.stud");
            } catch (PackageManager.NameNotFoundException ex) {
            }
        } else save = legacy;
        if ( imported != null ) applyCourses(imported, context, save);
    }

	/**
	 * Opening with MODE_PRIVATE truncates the file and ObjectOutputStream writes its header at
	 * once, so an empty string closes that stream and deletes the file, leaving no courses.stud
	 * for the next load. Otherwise the String is written as the single object that
	 * readStringObject accepts.
	 */
	static void writeCourses(String serializedData, Context context) {
    	try {
			FileOutputStream fos = context.openFileOutput("courses.stud", Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			File file = context.getFileStreamPath("courses.stud");
			if ( serializedData.equals("") ) {
				oos.close();
				if ( file.exists() ) file.delete();
			} else {
				oos.writeObject(serializedData);
				oos.close();
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new DataException("Data save error.");
		}
    }
	
	/**
	 * Reads the internal legacy file and converts it; a parse error such as a Scanner
	 * InputMismatchException or NoSuchElementException on malformed text lands in the catch and
	 * becomes a DataException.
	 */
	private static String readLegacyFile(Context context, String fileName) {
        try {
            FileInputStream fis = context.openFileInput(fileName);
            String rawStringData = readStringObject(fis);
            String serializedData = parseLegacyCourses(rawStringData, context);
            fis.close();
            return serializedData;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new DataException("Data internal load error");
        }
    }

    // Reads the legacy save format and re-serializes it in the current format
    private static String parseLegacyCourses(String stringData, Context context) {
        ArrayList courses = new ArrayList();
        // Walks the legacy text with two delimiter sets. The outer pattern splits on '|', ']',
        // newline and carriage return, while item fields are read with only '|' and ']' so that
        // text fields may span lines; each item loop switches to the narrow set and back.
        Scanner scanner = new Scanner(stringData);
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("[\\|\\]\n\r]");
        scanner.useDelimiter(pattern);
        scanner.next();
        while (scanner.hasNext()) {
            com.belsaren.studious.component.legacy.Course course = new com.belsaren.studious.component.legacy.Course();
            course.setName(scanner.next());
            scanner.next();
            String assignment = scanner.next();
            // Each assignment's title is read before its fields; the loop stops at the TESTS[
            // header or at an empty token, which Scanner yields between two adjacent delimiters.
            while ( !assignment.equals("TESTS[") && !assignment.equals("") ) {
                Pattern assignmentPattern = Pattern.compile("[\\|\\]]");
                scanner.useDelimiter(assignmentPattern);
                Assignment oldAssignment = new Assignment();
                oldAssignment.setTitle(assignment);
                oldAssignment.setProblems(scanner.next());
                oldAssignment.setDescription(scanner.next());
                oldAssignment.setDueDate(scanner.next());
                oldAssignment.setDueTime(scanner.next());
                oldAssignment.setDueMillis(scanner.nextLong());
                oldAssignment.setCompleted(scanner.nextBoolean());
                oldAssignment.setAlarm(scanner.nextBoolean());
                oldAssignment.setReminderDays(scanner.nextInt());
                oldAssignment.setReminderTime(new int[] {scanner.nextInt(), scanner.nextInt()});
                oldAssignment.setStamp(scanner.nextInt());
                scanner.useDelimiter(pattern);
                course.getHomework().add(oldAssignment);
                scanner.next();
                assignment = scanner.next();
            }
            while ( assignment.equals("") ) assignment = scanner.next();
            assignment = scanner.next();
            while ( !assignment.equals("NOTES[") && !assignment.equals("") ) {
                Pattern assignmentPattern = Pattern.compile("[\\|\\]]");
                scanner.useDelimiter(assignmentPattern);
                Test oldTest = new Test();
                oldTest.setTitle(assignment);
                oldTest.setDescription(scanner.next());
                oldTest.setDueDate(scanner.next());
                oldTest.setDueTime(scanner.next());
                oldTest.setDueMillis(scanner.nextLong());
                oldTest.setCompleted(scanner.nextBoolean());
                oldTest.setAlarm(scanner.nextBoolean());
                oldTest.setReminderDays(scanner.nextInt());
                oldTest.setReminderTime(new int[] {scanner.nextInt(), scanner.nextInt()});
                oldTest.setStamp(scanner.nextInt());
                scanner.useDelimiter(pattern);
                course.getTests().add(oldTest);
                scanner.next();
                assignment = scanner.next();
            }
            while ( assignment.equals("") ) assignment = scanner.next();
            assignment = scanner.next();
            // Notes end on an empty token or the INFO| text, and then the same empty-token skip
            // reaches the info block.
            while ( !assignment.equals("INFO|") && !assignment.equals("") ) {
                Pattern assignmentPattern = Pattern.compile("[\\|\\]]");
                scanner.useDelimiter(assignmentPattern);
                com.belsaren.studious.component.legacy.Note oldNote = new com.belsaren.studious.component.legacy.Note();
                oldNote.setTitle(assignment);
                oldNote.setBody(scanner.next());
                oldNote.setTag(scanner.next());
                oldNote.setPinned(scanner.nextBoolean());
                oldNote.setArchived(scanner.nextBoolean());
                course.getNotes().add(oldNote);
                scanner.useDelimiter(pattern);
                scanner.next();
                assignment = scanner.next();
            }
            while ( assignment.equals("") ) assignment = scanner.next();
            com.belsaren.studious.component.legacy.Info oldInfo = new com.belsaren.studious.component.legacy.Info();
            // Info starts with the phone state, followed by one block for each slot of the legacy
            // schedules array, so the file must hold exactly that many schedules.
            oldInfo.setPhoneState(scanner.nextInt());
            scanner.next();
            for ( int i = 0; i < oldInfo.getSchedules().length; i++ ) {
                CourseSchedule oldSchedule = new CourseSchedule();
                String days = scanner.next();
                Scanner temp = new Scanner(days);
                // The days token holds seven booleans in bracketed, comma-separated form; this
                // pattern strips the brackets and ", " separators so the sub-scanner reads the
                // flags in order.
                Pattern pat = Pattern.compile("[\\[\\]]|(, )");
                temp.useDelimiter(pat);
                oldSchedule.setDayFlags(new boolean[] {temp.nextBoolean(), temp.nextBoolean(), temp.nextBoolean(), temp.nextBoolean(), temp.nextBoolean(), temp.nextBoolean(), temp.nextBoolean()});
                temp.close();
                scanner.next();
                // Four numbers feed the legacy CourseTime constructor in order, two of them parsed
                // with Integer.parseInt from plain tokens.
                oldSchedule.setTime(new com.belsaren.studious.component.legacy.CourseTime(scanner.nextInt(), Integer.parseInt(scanner.next()), scanner.nextInt(), Integer.parseInt(scanner.next())));
                oldInfo.getSchedules()[i] = oldSchedule;
                scanner.next();
            }
            scanner.next();
            oldInfo.setTheme(scanner.next());
            String str_color = scanner.next();
            // Older files have no color entry before "ID"
            if ( str_color.equals("ID") ) {
            } else {
                // When a color is present it is followed by the ID label, which is skipped so that
                // nextInt reads the key in both layouts.
                oldInfo.setColor(Integer.parseInt(str_color));
                scanner.next();
            }
            course.setInfo(oldInfo);
            course.setKey(scanner.nextInt());
            courses.add(course);
            scanner.next();
        }
        scanner.close();
        return serializeCourses(courses, context);
    }

	/**
	 * Reads the same legacy format from the external app-data folder; it deletes nothing itself,
	 * since loadCourses and restoreCourses delete the file after it returns.
	 */
	private static String readExternalFile(Context context, String fileName) {
        File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.belsaren.studious/files/");
        File legacyFile = new File(root, fileName);
        try {
            FileInputStream fis = new FileInputStream(legacyFile);
            String rawStringData = readStringObject(fis);
            return parseLegacyCourses(rawStringData, context);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new DataException("Data external load error");
        }
    }
	
}
