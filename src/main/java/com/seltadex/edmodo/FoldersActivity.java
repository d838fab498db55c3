/*
 * Declares an Activity subclass with no members of its own, so it behaves as a plain Activity.
 */
package com.seltadex.edmodo;

import android.app.Activity;

public class FoldersActivity extends Activity
{
}
