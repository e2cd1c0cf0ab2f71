package com.belsaren.studious.component;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Course holds the info of a course and sorted lists of its homework and
 * tests, as well as its notes
 */
public class Course implements Parcelable {
    public static final Parcelable.Creator CREATOR = new CourseCreator();

    private Info info;

    /**
     * Homeworks and tasks are re-sorted after every add or replace. Notes keep insertion order.
     */
    private ArrayList homeworks;
    private ArrayList tasks;
    private ArrayList notes;

    /**
     * Default constructor which initializes components so they won't be null
     */
    public Course() {
        info = new Info();

        homeworks = new ArrayList();
        tasks = new ArrayList();
        notes = new ArrayList();
    }

    /**
     * @param position position in list of homeworks
     * @return associated index in the homework list
     */
    public int toHomeworkIndex(int position) {
        // Maps a display position to a list index by skipping the leading overdue items. For
        // example, with 5 items of which the first 2 are overdue, position 1 gives index 3.
        int size = homeworks.size();
        position += firstUncompletedHomework(size);
        if (position >= size)
            position -= size + 1; // 0-indexed

        return position;
    }

    /**
     * @param position position in list of tasks
     * @return associated index in the task list
     */
    public int toTaskIndex(int position) {
        // Same mapping as toHomeworkIndex, applied to tasks.
        int size = tasks.size();
        position += firstUncompletedTask(size);
        if (position >= size)
            position -= size + 1; // 0-indexed

        return position;
    }

    /**
     * Constructs a new Course from a parcel of another Course
     *
     * @param in parcel with the Course to copy
     */
    protected Course(Parcel in) {
        // The read order must match writeToParcel: info, homeworks, tasks, notes.
        info = in.readParcelable(Info.class.getClassLoader());

        homeworks = new ArrayList();
        tasks = new ArrayList();
        notes = new ArrayList();

        in.readTypedList(homeworks, Homework.CREATOR);
        in.readTypedList(tasks, Task.CREATOR);
        in.readTypedList(notes, Note.CREATOR);
    }

    /**
     * Removes all completed homework, such that the number of homeworks will
     * only decrease after this call
     */
    public void removeCompletedHomework() {
        // Clears only the leading run of overdue items. An overdue item that follows a non-overdue
        // one stays.
        homeworks.subList(0, firstUncompletedHomework(homeworks.size()))
                .clear();
    }

    /**
     * @return the list of homework items
     */
    public List<Homework> getHomeworks() {
        // Returns the live list, so changes made through it skip the sorting done by addHomework
        // and replaceHomework.
        return homeworks;
    }

    /**
     * @param index the index specifying the item to get
     * @return the Homework item at <code>index</code>
     */
    public Homework getHomework(int index) {
        // index is a display position mapped through toHomeworkIndex. Notes take raw list indexes
        // instead.
        return (Homework) homeworks.get(toHomeworkIndex(index));
    }

    /**
     * Replaces a homework item in the course
     *
     * @param index the index specifying the item to replace
     * @param replacement the replacing item
     * @return the list index at which <code>replacement</code> was set,
     *         before sorting
     */
    public int replaceHomework(int index, Homework replacement) {
        // The returned index is where the replacement was set; after the sort it may sit
        // elsewhere.
        int original = toHomeworkIndex(index);
        homeworks.set(original, replacement);
        Collections.sort(homeworks);

        return original;
    }

    /**
     * Removes the specified homework and shifts the rest in the association
     *
     * @param index the index specifying the item to remove
     * @return the Homework item removed
     */
    public Homework removeHomework(int index) {
        // The index is mapped as in getHomework, so callers pass the display position.
        return (Homework) homeworks.remove(toHomeworkIndex(index));
    }

    /**
     * Removes completed tasks, such that the number of tasks will only decrease
     * after this call
     */
    public void removeCompletedTasks() {
        tasks.subList(0, firstUncompletedTask(tasks.size()))
                .clear();
    }

    /**
     * @return the list of tasks
     */
    public List<Task> getTasks() {
        // Returns the live list, so changes made through it skip the sorting done by addTask and
        // replaceTask.
        return tasks;
    }

    /**
     * @param index the index specifying the item to get
     * @return The item associated with <code>index</code>
     */
    public Task getTask(int index) {
        return (Task) tasks.get(toTaskIndex(index));
    }

    /**
     * Replaces a task item in the course
     *
     * @param index the index specifying the item to replace
     * @param replacement the replacing item
     * @return the list index at which <code>replacement</code> was set,
     *         before sorting
     */
    public int replaceTask(int index, Task replacement) {
        int original = toTaskIndex(index);
        tasks.set(original, replacement);
        Collections.sort(tasks);

        return original;
    }

    /**
     * Removes the specified item and shifts the rest in the association
     *
     * @param index the index specifying the item to remove
     * @return the Task item removed
     */
    public Task removeTask(int index) {
        return (Task) tasks.remove(toTaskIndex(index));
    }

    /**
     * @return the list of notes
     */
    public List getNotes() {
        return notes;
    }

    /**
     * @param index the index specifying the item to get
     * @return the note associated with <code>index</code>
     */
    public Note getNote(int index) {
        // Notes are never sorted, so index is the list index itself.
        return (Note) notes.get(index);
    }

    /**
     * Replaces the note at the specified position
     *
     * @param index the index specifying the item to replace
     * @param replacement the replacement note
     */
    public void replaceNote(int index, Note replacement) {
        notes.set(index, replacement);
    }

    /**
     * Removes the specified note and shifts the rest in the association
     *
     * @param index the index specifying the item to remove
     */
    public void removeNote(int index) {
        notes.remove(index);
    }

    /**
     * @return the info parameter for this course
     */
    public Info getInfo() {
        return info;
    }

    /**
     * @param info the info parameter component for this course
     */
    public void setInfo(Info info) {
        this.info = info;
    }

    /**
     * Adds homework to this course and keeps the homework sorted
     *
     * @param homework to be added to this course
     * @return the index of the added homework after sorting, or -1 if it
     *         is not found
     */
    public int addHomework(Homework homework) {
        homeworks.add(homework);
        Collections.sort(homeworks);
        // Matches with equals, so if an equal item sorts before the new one, the earlier item's
        // index is returned.
        return indexOfHomework(homework);
    }

    /**
     * Adds task to this course and keeps the tasks sorted
     *
     * @param task to be added to this course
     * @return the index of the added task after sorting, or -1 if it is
     *         not found
     */
    public int addTask(Task task) {
        tasks.add(task);
        Collections.sort(tasks);
        // Matches with equals, so if an equal item sorts before the new one, the earlier item's
        // index is returned.
        return indexOfTask(task);
    }

    /**
     * Adds note directly to this course
     *
     * @param note to be added to this course
     */
    public void addNote(Note note) {
        notes.add(note);
    }

    /**
     * Returns the index in homeworks of target
     * @param target the item to search for
     * @return the index of target if found, else -1
     */
    private int indexOfHomework(Homework target) {
        for (int i = 0; i < homeworks.size(); ++i)
            if (((Homework) homeworks.get(i)).equals(target))
                return i;

        return -1;
    }

    /**
     * Returns the index in tasks of target
     * @param target the item to search for
     * @return the index of target if found, else -1
     */
    private int indexOfTask(Task target) {
        for (int i = 0; i < tasks.size(); ++i)
            if (((Task) tasks.get(i)).equals(target))
                return i;

        return -1;
    }

    /**
     * @return the number of leading homework items for which isOverdue()
     *         holds, at most size
     * @param size the size to be search up to
     */
    public int firstUncompletedHomework(int size) {
        int i = -1;
        while ((i + 1) < size) { // Skip the leading marked items
            // Stops at the first item that is not overdue. For example, overdue flags true, true,
            // false, true give 2. size must not exceed the list size.
            if (((Homework) homeworks.get(i+1)).isOverdue()) {
                ++i;
                continue;
            }
            break;
        }

        return (i + 1);
    }

    /**
     * @return the number of leading tasks for which isOverdue() holds, at
     *         most size
     * @param size the size to be search up to
     */
    public int firstUncompletedTask(int size) {
        int i = -1;
        while ((i + 1) < size) { // Skip the leading marked items
            // Same scan as firstUncompletedHomework; size must not exceed the list size.
            if (((Task) tasks.get(i+1)).isOverdue()) {
                ++i;
                continue;
            }
            break;
        }

        return (i + 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        SerialBuilder builder = new SerialBuilder();
        builder.appendArrowed(true, info);
        builder.appendEnclosed(homeworks.toArray());
        builder.appendEnclosed(tasks.toArray());
        builder.appendEnclosed(notes.toArray());

        return builder.build();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match Course(Parcel).
        parcel.writeParcelable(info, flags);
        parcel.writeTypedList(homeworks);
        parcel.writeTypedList(tasks);
        parcel.writeTypedList(notes);
    }
}
