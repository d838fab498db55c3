/*
 * Models one spotlight group as an integer type code (0-9), a count and a list of items. It maps
 * each type to a localized label or title, an icon bitmap and a one-letter code. The type
 * constants drive every switch here and also index the rank arrays of the two comparators, so
 * renumbering them changes labels, icons, codes and sort order together. toStringType and
 * intFromTypeString convert between a constant and its letter code. The nested comparators order
 * spotlights by a per-audience rank rather than by raw type value.
 */
package com.seltadex.edmodo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;

import com.seltadex.edmodo.datastructures.Spotlight.SpotlightItemBase;
import com.seltadex.edmodo.util.EdUtils;

import java.util.ArrayList;
import java.util.Comparator;

public class Spotlight {

  /**
   * Values are positions in the comparators' rank arrays. TYPE_UNKNOWN has no label, title, icon
   * or letter, and it is what intFromTypeString returns for unrecognised input.
   */
  static public final int TYPE_REPLY = 0;
  static public final int TYPE_ALERT = 1;
  static public final int TYPE_TURNED_IN = 2;
  static public final int TYPE_COMING_DUE = 3;
  static public final int TYPE_DIRECT = 4;
  static public final int TYPE_UPCOMING_EVENT = 5;
  static public final int TYPE_GRADE = 6;
  static public final int TYPE_CONNECTION_REQUEST = 7;
  static public final int TYPE_NEW_CONNECTION = 8;
  static public final int TYPE_UNKNOWN = 9;

  private int mType;
  /**
   * The count drives label pluralisation and is kept apart from the size of mItems.
   */
  private int mCount;
  
  private ArrayList<SpotlightItemBase>  mItems = new ArrayList<SpotlightItemBase>();

  public Spotlight(int type, int count) {
    mType = type;
    mCount = count;
  }

  /**
   * The context argument is neither stored nor used, so this behaves like the two-argument
   * constructor.
   */
  public Spotlight(int type, int count, Context context) {
    mType = type;
    mCount = count;
  }

  public int type() {
    return mType;
  }

  /**
   * Throws IllegalArgumentException for TYPE_UNKNOWN or any other unmapped type, because
   * toStringType does.
   */
  public String typeString() {
    return toStringType(mType);
  }

  public Bitmap imageForType(Resources resources) {
    return imageForType(resources, type());
  }

  /**
   * Returns null for an unmapped type. The singular resource is used only when the count is
   * exactly 1. Any other count, including 0, picks the plural resource and formats the count into
   * it, so a count of 3 on TYPE_GRADE formats grade_spotlight_n with 3.
   */
  public String labelForType(Resources resources) {
    String label = null;

    int stringID = 0;

    int itemCount = getItemCount();

    switch (type()) {
    case TYPE_REPLY:
      stringID = itemCount == 1 ? R.string.reply_spotlight_1
          : R.string.reply_spotlight_n;
      break;
    case TYPE_ALERT:
      stringID = itemCount == 1 ? R.string.alert_spotlight_1
          : R.string.alert_spotlight_n;
      break;
    case TYPE_TURNED_IN:
      stringID = itemCount == 1 ? R.string.turned_in_spotlight_1
          : R.string.turned_in_spotlight_n;
      break;
    case TYPE_COMING_DUE:
      stringID = itemCount == 1 ? R.string.coming_due_spotlight_1
          : R.string.coming_due_spotlight_n;
      break;
    case TYPE_DIRECT:
      stringID = itemCount == 1 ? R.string.direct_post_spotlight_1
          : R.string.direct_post_spotlight_n;
      break;
    case TYPE_UPCOMING_EVENT:
      stringID = itemCount == 1 ? R.string.upcoming_event_spotlight_1
          : R.string.upcoming_event_spotlight_n;
      break;
    case TYPE_GRADE:
      stringID = itemCount == 1 ? R.string.grade_spotlight_1
          : R.string.grade_spotlight_n;
      break;
    case TYPE_CONNECTION_REQUEST:
      stringID = itemCount == 1 ? R.string.connection_request_spotlight_1
          : R.string.connection_request_spotlight_n;
      break;
    case TYPE_NEW_CONNECTION:
      stringID = itemCount == 1 ? R.string.new_connection_spotlight_1
          : R.string.new_connection_spotlight_n;
      break;
    default:
      Log.d("labelForType", "invalid spotlight type");
    }

    // Zero means no case matched, so no resource lookup is attempted and null is returned.
    if (stringID != 0) {
      label = resources.getString(stringID);
      // The singular string is returned as is, without formatting.
      if (itemCount != 1) {
        label = String.format(label, itemCount);
      }
    }

    return label;
  }
  
  /**
   * Gives a heading for a type that does not depend on the count, or null after a debug log when
   * the type is unmapped.
   */
  public static String titleForType(int type, Resources resources) {
    String title = null;

    int stringID = 0;
   
    switch (type) {
    case TYPE_REPLY:
      stringID = R.string.reply_spotlight;
      break;
    case TYPE_ALERT:
      stringID = R.string.alert_spotlight;
      break;
    case TYPE_TURNED_IN:
      stringID = R.string.turned_in_spotlight;
      break;
    case TYPE_COMING_DUE:
      stringID = R.string.coming_due_spotlight;
      break;
    case TYPE_DIRECT:
      stringID = R.string.direct_post_spotlight;
      break;
    case TYPE_UPCOMING_EVENT:
      stringID = R.string.upcoming_event_spotlight;
      break;
    case TYPE_GRADE:
      stringID = R.string.grade_spotlight;
      break;
    case TYPE_CONNECTION_REQUEST:
      stringID = R.string.connection_request_spotlight;
      break;
    case TYPE_NEW_CONNECTION:
      stringID = R.string.new_connection_spotlight;
      break;
    default:
      Log.d("titleForType", "invalid spotlight type"); 
    }

    if (stringID != 0) {
      title = resources.getString(stringID);
    }

    return title;
  }
  
  /**
   * Some types share an icon: reply and direct post both use the bubble, and turned in and coming
   * due both use the assignment icon. An unmapped type logs and yields null without calling
   * EdUtils.
   */
  public static Bitmap imageForType(Resources resources, int type) {
    Bitmap bitmap = null;

    int id = 0;
    switch (type) {
    case Spotlight.TYPE_REPLY:
      id = R.drawable.icon_bubble;
      break;
    case Spotlight.TYPE_ALERT:
      id = R.drawable.icon_exclamation;
      break;
    case Spotlight.TYPE_TURNED_IN:
    case Spotlight.TYPE_COMING_DUE:
      id = R.drawable.icon_assignment;
      break;
    case Spotlight.TYPE_DIRECT:
      id = R.drawable.icon_bubble;
      break;
    case Spotlight.TYPE_UPCOMING_EVENT:
      id = R.drawable.icon_calendar;
      break;
    case Spotlight.TYPE_GRADE:
      id = R.drawable.icon_grade;
      break;
    case Spotlight.TYPE_CONNECTION_REQUEST:
      id = R.drawable.icon_connection_request;
      break;
    case Spotlight.TYPE_NEW_CONNECTION:
      id = R.drawable.icon_new_connection;
      break;
    default:
      Log.d("imageForType", "invalid spotlight type");
    }

    if (id != 0) {
      bitmap = EdUtils.getImage(resources, id);
    }

    return bitmap;
  }

  /**
   * Unlike the resource lookups, which return null, an unmapped type here throws. Coming due maps
   * to "s", not "c", because "c" belongs to connection request.
   */
  static public String toStringType(int type) {

    String strType = null;

    switch (type) {
    case Spotlight.TYPE_REPLY:
      strType = "r";
      break;
    case Spotlight.TYPE_ALERT:
      strType = "a";
      break;
    case Spotlight.TYPE_TURNED_IN:
      strType = "t";
      break;
    case Spotlight.TYPE_COMING_DUE:
      strType = "s";
      break;
    case Spotlight.TYPE_DIRECT:
      strType = "d";
      break;
    case Spotlight.TYPE_UPCOMING_EVENT:
      strType = "e";
      break;
    case Spotlight.TYPE_GRADE:
      strType = "g";
      break;
    case Spotlight.TYPE_CONNECTION_REQUEST:
      strType = "c";
      break;
    case Spotlight.TYPE_NEW_CONNECTION:
      strType = "n";
      break;
    default:
      throw new IllegalArgumentException("Unkown Spotlight type");
    }

    return strType;
  }

  /**
   * Inverse of toStringType. Any string that is not exactly one character long, and any unmapped
   * character, gives TYPE_UNKNOWN. Every code from toStringType, including 'n', round-trips.
   * A null argument throws NullPointerException.
   */
  static public int intFromTypeString(String typeString) {
    int intType;

    // Checking the length first keeps empty or multi-character strings out of the switch, so "rr"
    // gives TYPE_UNKNOWN rather than TYPE_REPLY.
    if (typeString.length() != 1) {
      intType = TYPE_UNKNOWN;
    } else {
      CharSequence chars = typeString.subSequence(0, 1);
      // This is the result for characters the switch does not match, such as "x".
      intType = TYPE_UNKNOWN;

      switch (chars.charAt(0)) {
      case 'r':
        intType = TYPE_REPLY;
        break;
      case 'a':
        intType = TYPE_ALERT;
        break;
      case 't':
        intType = TYPE_TURNED_IN;
        break;
      case 's':
        intType = TYPE_COMING_DUE;
        break;
      case 'd':
        intType = TYPE_DIRECT;
        break;
      case 'e':
        intType = TYPE_UPCOMING_EVENT;
        break;
      case 'g':
        intType = TYPE_GRADE;
        break;
      case 'c':
        intType = TYPE_CONNECTION_REQUEST;
        break;
      case 'n':
        intType = TYPE_NEW_CONNECTION;
        break;
      }
    }

    return intType;
  }
  
  public int getItemCount() {
    return mCount;
  }
  
  /**
   * Returns the backing list itself, so any change the caller makes is seen by this object.
   */
  public ArrayList<SpotlightItemBase> items() {
    return mItems;
  }
  
  /**
   * Returns null when the index is at or past the end of the list.
   */
  public SpotlightItemBase itemAtIndex(int index) {
    if (mItems != null && index < mItems.size()) {
      return mItems.get(index);
    }
    
    return null;
  }
  
  public void sortItems() {
    
  }
  
  /**
   * By rank, teachers see direct, alert, connection request, grade, coming due, turned in,
   * upcoming event and reply, then new connection and unknown.
   */
  static public class CompareForTeachers implements Comparator<Spotlight> {

    /**
     * Rank per type, indexed by the type constant: lower rank sorts first. The array has only 8
     * entries (types 0-7), so TYPE_NEW_CONNECTION (8) or TYPE_UNKNOWN (9) rank by their own
     * value and sort after them.
     */
    static private final int sValues[] = { 7, 1, 5, 4, 0, 6, 3, 2 };

    @Override
    public int compare(Spotlight s1, Spotlight s2) {

      // For example, TYPE_DIRECT (4) maps to rank 0 and TYPE_REPLY (0) maps to rank 7, so a direct
      // post sorts before a reply.
      int myValue = s1.type() < sValues.length ? sValues[s1.type()] : s1.type();
      int theirValue = s2.type() < sValues.length ? sValues[s2.type()] : s2.type();

      if (myValue < theirValue)
        return -1;
      if (myValue > theirValue)
        return 1;

      // Equal ranks (the same type) compare as equal, so a stable sort such as Collections.sort
      // keeps their input order.
      return 0;
    }
  }
  
  /**
   * By rank, students see upcoming event, turned in, alert, connection request, grade, coming due,
   * direct and reply, then new connection (8) and unknown (9) by raw value.
   */
  static public class CompareForStudents implements Comparator<Spotlight> {

    /**
     * Holds the rank per type, indexed by the type constant with lower ranks first, in the same
     * 8-entry layout as CompareForTeachers.
     */
    static private final int sValues[] = { 7, 2, 1, 5, 6, 0, 4, 3 };

    @Override
    public int compare(Spotlight s1, Spotlight s2) {

      // For example, TYPE_UPCOMING_EVENT (5) maps to rank 0, so events lead for students, while
      // the same type ranks 6 for teachers.
      int myValue = s1.type() < sValues.length ? sValues[s1.type()] : s1.type();
      int theirValue = s2.type() < sValues.length ? sValues[s2.type()] : s2.type();

      if (myValue < theirValue)
        return -1;
      if (myValue > theirValue)
        return 1;

      return 0;
    }
  }
}
