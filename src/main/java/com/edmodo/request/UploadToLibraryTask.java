/*
 * Declares an empty class with no fields, methods or declared supertype.
 */
package com.edmodo.request;

public class UploadToLibraryTask
{
}
