package com.belsaren.studious;

/**
 * Has no members and cannot be subclassed.
 */
public final class Placeholder
{
}
