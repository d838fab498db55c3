/*
 * Static helpers used across the app: a holder for the current Activity, shared preferences,
 * relative and absolute date text, HTML cleanup, a bitmap cache keyed by resource id, a rounded
 * reply-bubble Path, and an XML-to-collections converter. mapFromXML parses a string and passes
 * the root element to mapFromNode, which recurses into child elements and builds nested HashMap
 * and ArrayList values. getArray then evens out values that may be either one item or a list.
 * stringFromCreatedDate hands dates two or more days old to stringFromDueDate. imageForURL picks
 * an icon through getImage, so each icon is decoded once and then reused from the shared cache.
 */
package com.seltadex.edmodo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Html;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.seltadex.edmodo.R;

import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

// utilities, helpers, functions et al.
public class EdUtils {
	
	// global variable for the active activity
	private static Activity sCurrentActivity = null;
	
	// global image cache
	private static HashMap<Integer, Bitmap> sImageCache = null;
	
	// time interval values
	private static final long kMinute = 60;
	/**
	 * Seconds per hour and per day. They are compared against the elapsed seconds worked out in
	 * stringFromCreatedDate, not against milliseconds.
	 */
	private static final long kHour = 3600;
	private static final long kDay = 86400;
	
	// reply bubble constants
	private static final float kReplyBubbleRadius = 3.0F;
	/**
	 * Side of the square that each corner arc in newPathForReplyBubble is drawn in, giving corners
	 * of radius kReplyBubbleRadius.
	 */
	private static final float kReplyBubbleRadius2x = 6.0F;
	/**
	 * How far, in pixels, the tail tip sticks out to the left of the bubble's left edge.
	 */
	private static final float kReplyBubbleTailHeight = 6.0F;
	
	// current Activity functions
	public static Activity currentActivity() {
		// Returns null until setCurrentActivity has been called, and after that whatever was last
		// passed in.
		return sCurrentActivity;
	}
	
	public static void setCurrentActivity(Activity activity) {
		sCurrentActivity = activity;
	}
	
	// preference stuff
	public static SharedPreferences getPrefs(Context context) {
		// Every caller of this helper shares one private preferences file, so keys from different
		// screens share one namespace.
		return context.getSharedPreferences("MainPreferences", Context.MODE_PRIVATE);
	}
	
	// activity switch helper
	public static void switchToActivity(Activity activity, Class<?> theClass) {
		// Finishing the caller keeps it off the back stack, so pressing Back on the new screen
		// does not return to it.
		activity.finish();
		Intent i = new Intent().setClass(activity, theClass);
		activity.startActivity(i);
		
		// custom animation to fade between transitions
		activity.overridePendingTransition(R.anim.fade, R.anim.hold);
	}
	
	// parse int helper that takes nil argument without error
	public static int safeParseInt(String s) {
		// Null gives 0, and "12" gives 12. Any text that is not an integer still throws
		// NumberFormatException from parseInt.
		int value = 0;
		if (s != null)
			value = Integer.parseInt(s);
		return value;
	}
	
	// created date parsing
	public static Date createdDateFromString(String dateString) {
		Date date = null;
		if (dateString != null && dateString.length() > 0) {
			// Expects day name, day, month name, year, 24-hour time and zone. The US locale makes
			// English day and month names match whatever the device language is. Null, empty or
			// unparseable input returns null instead of throwing.
			SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
			try {
				date = format.parse(dateString);
			} catch (Exception e) { }
		}
		return date;
	}
	
	public static String stringFromCreatedDate(Resources res, Date date) {
		String string;
		if (date == null) {
			string = new String();
		} else {
			// Elapsed milliseconds are turned into whole seconds. A date in the future gives a
			// negative value, which falls into the first branch and reads as one second ago.
			long diff = (new Date()).getTime() - date.getTime();
			diff /= 1000;
			
			if (diff < kMinute) {
				int secondsAgo = (int)diff;
				if (secondsAgo <= 1)
					string = res.getString(R.string.one_second_ago);
				else {
					String formatString = res.getString(R.string.nnn_seconds_ago);
					string = String.format(formatString, secondsAgo);
				}
			} else if (diff < kHour) {
				// Minutes are truncated, so 119 seconds gives 1 and reads as one minute ago.
				int minutesAgo = (int)(diff / kMinute);
				if (minutesAgo <= 1)
					string = res.getString(R.string.one_minute_ago);
				else {
					String formatString = res.getString(R.string.nnn_minutes_ago);
					string = String.format(formatString, minutesAgo);
				}
			} else if (diff < kDay) {
				// Hours round to the nearest hour by adding half an hour before dividing. 5400 s
				// gives (5400+1800)/3600 = 2, while 5399 s gives 1.
				int hoursAgo = (int)((diff + (kHour / 2)) / kHour);
				if (hoursAgo <= 1)
					string = res.getString(R.string.one_hour_ago);
				else {
					String formatString = res.getString(R.string.nnn_hours_ago);
					string = String.format(formatString, hoursAgo);
				}
			} else if (diff < kDay * 2) {
				// Covers 86400 to 172799 seconds elapsed, counted from now rather than from
				// calendar day boundaries.
				string = res.getString(R.string.yesterday);
			} else {
				// At two days or older the text switches to an absolute medium-style date.
				string = EdUtils.stringFromDueDate(date);
			}
		}
		return string;
	}
	
	public static Date dueDateFromString(String dateString) {
		Date date = null;
		if (dateString != null && dateString.length() > 0) {
			// Parsed with the default locale and time zone. Null, empty or unparseable input
			// returns null.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			try {
				date = format.parse(dateString);
			} catch (Exception e) { }
		}
		return date;
	}
	
	public static String stringFromDueDate(Date date) {
		String string;
		if (date != null) {
			// MEDIUM style follows the default locale, so the field order and month wording depend
			// on the device settings.
			DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
			string = df.format(date);
		} else {
			string = new String();
		}
		return string;
	}
	
	public static String cleanTextForDisplay(String text) {
		String result = new String();
		// Null or empty input returns an empty string. Otherwise Html.fromHtml decodes entities
		// and drops tags, so "a &amp; <b>b</b>" becomes "a & b".
		if (text != null && text.getClass() == String.class) {
			if (text.length() > 0) {
				text = Html.fromHtml(text).toString();
				result = text;
			}
		}
		return result;
	}
	
	public static String cleanTextForServer(String text) {
		if (text != null && text.getClass() == String.class) {
			// Every &, < and > is removed rather than escaped, so "a<b & c" becomes "ab  c". Null
			// becomes an empty string, and an empty string comes back unchanged.
			if (text.length() > 0)
				text = text.replaceAll("&|<|>", "");
		} else {
			text = new String();
		}
		return text;
	}
	
	// image cache method
	public static Bitmap getImage(Resources resources, int resourceId) {
		// grab image from bundle
		if (sImageCache == null)
			sImageCache = new HashMap<Integer, Bitmap>();
		Integer keyID = new Integer(resourceId);
		// Entries are never removed, so each distinct resource id keeps its decoded bitmap for as
		// long as the class stays loaded.
		Bitmap result = sImageCache.get(keyID);
		if (result == null) {
			result = BitmapFactory.decodeResource(resources, resourceId);
			// If decoding fails, null is stored, so the next call for that id finds nothing and
			// decodes again.
			sImageCache.put(keyID, result);
		}
		return result;
	}
	
	public static Bitmap imageForURL(Resources resources, String urlString) {
		Bitmap result = null;
		
		// get file extension...
		String extension = MimeTypeMap.getFileExtensionFromUrl(urlString);
		
		// Extensions are compared ignoring case. Anything not listed, such as docx or xlsx, gets
		// the generic icon.
		if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") || 
				extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("tiff") || 
				extension.equalsIgnoreCase("tif") || extension.equalsIgnoreCase("gif") || 
				extension.equalsIgnoreCase("bmp") || extension.equalsIgnoreCase("BMPf")) {
			result = EdUtils.getImage(resources, R.drawable.icon_image);
		} else if (extension.equalsIgnoreCase("doc")) {
			result = EdUtils.getImage(resources, R.drawable.icon_doc);
		} else if (extension.equalsIgnoreCase("pdf")) {
			result = EdUtils.getImage(resources, R.drawable.icon_pdf);
		} else if (extension.equalsIgnoreCase("ppt")) {
			result = EdUtils.getImage(resources, R.drawable.icon_ppt);
		} else if (extension.equalsIgnoreCase("xls")) {
			result = EdUtils.getImage(resources, R.drawable.icon_xls);
		} else {
			result = EdUtils.getImage(resources, R.drawable.icon_generic);
		}
		
		return result;
	}
	
	// reply bubble shape
	public static Path newPathForReplyBubble(Rect drawRect) {
		// The outline is traced clockwise from just right of the top-left corner. It runs along
		// the top edge, the right edge and the bottom edge, then up the left edge with a
		// triangular tail, and ends with the top-left arc.
		Path path = new Path();
		float rLeft = (float)drawRect.left;
		float rTop = (float)drawRect.top;
		float rRight = (float)drawRect.right;
		float rBottom = (float)drawRect.bottom;
		// top
		path.moveTo(rLeft + kReplyBubbleRadius, rTop);
		// top right
		path.lineTo(rRight - kReplyBubbleRadius, rTop);
		// Each corner is a 90-degree sweep inside a 6x6 square in that corner. Angles start at the
		// positive x axis and grow clockwise on screen, so 270 is the top of the oval.
		RectF oval = new RectF(rRight - kReplyBubbleRadius2x, rTop, rRight, rTop + kReplyBubbleRadius2x);
		path.arcTo(oval, 270.0F, 90.0F);
		// bottom right
		path.lineTo(rRight, rBottom - kReplyBubbleRadius);
		oval = new RectF(rRight - kReplyBubbleRadius2x, rBottom - kReplyBubbleRadius2x, rRight, rBottom);
		path.arcTo(oval, 0.0F, 90.0F);
		// bottom left
		float tailBias = 0.0F;
		// The bottom edge runs leftward to where the bottom-left arc begins.
		path.lineTo(rLeft + kReplyBubbleRadius, rBottom);
		oval = new RectF(rLeft, rBottom - kReplyBubbleRadius2x, rLeft + kReplyBubbleRadius2x, rBottom);
		path.arcTo(oval, 90.0F, 90.0F);
		// left, with the tail pointing out at mid height
		path.lineTo(rLeft, (rBottom - kReplyBubbleRadius) - 4.0F);
		// For a drawRect of (10, 0, 110, 40), the tail leaves the left edge at y=33, reaches its
		// tip at (4, 20) and rejoins at y=7.
		path.lineTo((rLeft - kReplyBubbleTailHeight) + tailBias, (rBottom + rTop)/2.0F);
		path.lineTo(rLeft, (rTop + kReplyBubbleRadius) + 4.0F);
		// This returns to the top of the left edge so that the last arc ends at the starting
		// point.
		path.lineTo(rLeft, rTop + kReplyBubbleRadius);
		// top left
		path.arcTo(new RectF(rLeft, rTop, rLeft + kReplyBubbleRadius2x, rTop + kReplyBubbleRadius2x), 180.0F, 90.0F);
		
		// finish
		path.close();
		
		return path;
	}
	
	// xml parsing
	private static HashMap<String, String> mapFromAttributes(Node inNode) {
		// Maps attribute names to their values. Nodes with no attribute map, such as text nodes,
		// give an empty map and never null.
		NamedNodeMap attributes = inNode.getAttributes();
		HashMap<String, String> result = new HashMap<String, String>();
		
		if (attributes != null) {
			int count = attributes.getLength();
			for (int i = 0; i < count; i++) {
				Node node = attributes.item(i);
				String name = node.getNodeName();
				String value = node.getNodeValue();
				result.put(name, value);
			}
			
			return result;
		} else {
			return result;
		}
	}
	
	/**
	 * Returns a one-entry map {elementName: value}. Text content ends early with {name: text}, or
	 * {name: {content: text, ...attributes}} when the element has attributes. An element with no
	 * children and no attributes gives {name: {}}.
	 */
	public static HashMap<String, Object> mapFromNode(Node inNode) {
		HashMap<String, Object> finalDict = null;
		String elName = inNode.getNodeName();
		
		HashMap<String, String> attrs = EdUtils.mapFromAttributes(inNode);
		String object_type = attrs.get("type");
		
		HashMap<String, ArrayList<Node>> dictCollection = new HashMap<String, ArrayList<Node>>();
		ArrayList<Node> values = new ArrayList<Node>();
		
		Node obj = null;
		NodeList thenodelist = inNode.getChildNodes();
		
		// Elements are grouped by tag in a single pass. The first qualifying text or CDATA child
		// returns at once and discards any groups gathered so far. Text that is only whitespace
		// counts only when it is the sole child, so indentation between child elements is skipped.
		for (int ii=0; ii < thenodelist.getLength(); ii++) {
			obj = thenodelist.item(ii);
			if (obj.getNodeType() == Node.ELEMENT_NODE) {
				String childName = obj.getNodeName();
				values = dictCollection.get(childName);
				
				// Collect similar elements into a collection, attributes
				// are ignored
				
				if (values == null) {
					values = new ArrayList<Node>();
					dictCollection.put(childName, values);
				}
				values.add(obj);
			} else if ((obj.getNodeType() == Node.TEXT_NODE || obj.getNodeType() == Node.CDATA_SECTION_NODE)
					&& (obj.getNodeValue().trim().length() > 0 || thenodelist.getLength() == 1)) {
				// We found string content, since we know that
				// <elname>content</elname> sort of xml has no children
				// all we have here is string, and we now look up,
				// and we create a special hash for this content
				
				// Parent node has attributes
				Element parent = (Element)obj.getParentNode();
				// The cast holds because this child's parent is inNode, and inNode is always an
				// element here.
				HashMap<String,String> mapAttrs = EdUtils.mapFromAttributes(parent);
				String content = obj.getNodeValue();
				Object newraw = content;
				
				// Attributes are merged after the content, so an attribute named content replaces
				// the text.
				if (mapAttrs.size() > 0 && content != null) {
					HashMap<String, Object> newOne = new HashMap<String, Object>();
					newOne.put("content", content);
					newOne.putAll(mapAttrs);
					newraw = newOne;
				}
				
				HashMap<String, Object> vals = new HashMap<String, Object>();
				vals.put(parent.getNodeName(), newraw);
				return vals;
			}
		}
		Object value = null;
		// For type="array", <items type="array"><item>1</item><item>2</item></items> gives {items:
		// ["1", "2"]}. Each child is converted and its value unwrapped by tag name. This element's
		// own attributes, including type, are dropped. Children with different tags are ordered by
		// HashMap key order rather than document order.
		if (object_type != null && object_type.equals("array")) {
			value = new ArrayList<Object>();
			Set<String> keys = dictCollection.keySet();
			Iterator<String> iter = keys.iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				ArrayList<Node> objs = dictCollection.get(key);
				Iterator<Node> iter2 = objs.iterator();
				while (iter2.hasNext()) {
					Node rawObj = iter2.next();
					HashMap<String,Object> dictRep = EdUtils.mapFromNode(rawObj);
					((ArrayList<Object>)value).add(dictRep.get(key));
				}
			}
		} else {
			value = new HashMap<String,Object>();
			Set<String> keys = dictCollection.keySet();
			Iterator<String> iter = keys.iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				ArrayList<Node> objs = dictCollection.get(key);
				// A tag that appears once merges its converted {tag: value} entry directly into
				// this map.
				if (objs.size() == 1) {
					HashMap<String, Object> dictRep = EdUtils.mapFromNode(objs.get(0));
					((HashMap<String,Object>)value).putAll(dictRep);
				} else {
					ArrayList<Object> dictCollectionIn = null;
					// Repeated tags become a list of their unwrapped values. Two <tag> children
					// holding x and y give tag -> [x, y].
					if (objs.size() > 1) {
						dictCollectionIn = new ArrayList<Object>();
						Iterator<Node> iter2 = objs.iterator();
						while (iter2.hasNext()) {
							Node rawObj = iter2.next();
							HashMap<String,Object> dictRep = EdUtils.mapFromNode(rawObj);
							Object finalItems = dictRep.get(key);
							dictCollectionIn.add(finalItems);
						}
						((HashMap<String,Object>)value).put(key, dictCollectionIn);
					}
				}
			}
			// Attributes are merged last, so an attribute with the same name as a child element
			// overwrites that child's value. For example, <user id="7"><name>Al</name></user>
			// gives {user: {name: "Al", id: "7"}}.
			if (attrs.size() > 0) {
				((HashMap<String,Object>)value).putAll(attrs);
			}
		}
		finalDict = new HashMap<String, Object>();
		finalDict.put(elName, value);
		
		return finalDict;
	}
	
	public static HashMap<String, Object> mapFromXML(String xmlString) {
		HashMap<String, Object> finalDict = null;

		try {
			String parsableString = xmlString;
			// "&amp;#039;" has to be replaced before "&amp;". Otherwise it would become
			// "---AMP---#039;". The ---AMP--- marker is not parsed as an entity, so it stays in
			// the resulting strings as literal text.
			parsableString = parsableString.replaceAll("&amp;#039;", "'");
			parsableString = parsableString.replaceAll("&amp;", "---AMP---");
			
			DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			
			StringReader strReader = new StringReader(parsableString) ;
			InputSource is = new InputSource(strReader) ;
			Document doc = db.parse(is);
			
			finalDict = mapFromNode(doc.getDocumentElement());
			
		} catch (Exception e) {
			// Any failure, including a null xmlString or malformed XML, is logged and gives an
			// empty map, so this method never returns null.
			finalDict = new HashMap<String, Object>();
			String log_msg = e.toString();
			Log.d("Exception", log_msg);
		}
    	
    	return finalDict;
	}
	
	// miscellaneous fixup helper: wraps a single value in a list, null when the key is missing
	public static ArrayList<Object> getArray(String key, HashMap<String, Object> dict) {
		ArrayList<Object> result = null;
		Object object = dict.get(key);
		if (object != null) {
			Class<?> objectClass = object.getClass();
			// The class must match exactly, so only a java.util.ArrayList is returned as is. It is
			// the same object stored in dict, so changes to it show up there. Other list types and
			// maps are wrapped as one element. This evens out mapFromNode output, where a tag seen
			// once gives a single value and a repeated tag gives an ArrayList.
			if (objectClass.equals(ArrayList.class))
				result = (ArrayList<Object>)object;
			else {
				result = new ArrayList<Object>();
				result.add(object);
			}
		}
		return result;
	}
}
