/*
 * Wraps the views of the sketchpad_menu_expanded layout in one object, so callers get the colour
 * buttons, pen type buttons, line thickness buttons, the add background button and the collapse
 * image without looking each one up. Both inflate overloads build the layout and pass its root to
 * bind. bind finds every child by id in a fixed order and creates the object only when all of them
 * are present. The root LinearLayout is stored twice, as rootView for getRoot and as
 * sketchpadMenuExpanded, and both hold the same view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.composer.view.LineThicknessButton;
import com.edmodo.app.page.stream.composer.view.PenTypeButton;
import com.edmodo.app.page.stream.composer.view.SketchpadColorButton;
import com.edmodo.app.page.stream.composer.view.SketchpadToolPanelButton;

@SuppressWarnings("all")
public final class SketchpadMenuExpandedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SketchpadColorButton black;

  @NonNull
  public final SketchpadColorButton blue;

  @NonNull
  public final SketchpadToolPanelButton buttonAddBackground;

  @NonNull
  public final PenTypeButton buttonEraser;

  @NonNull
  public final PenTypeButton buttonHighlighter;

  @NonNull
  public final LineThicknessButton buttonMediumLine;

  @NonNull
  public final PenTypeButton buttonPen;

  @NonNull
  public final LineThicknessButton buttonThickLine;

  @NonNull
  public final LineThicknessButton buttonThinLine;

  @NonNull
  public final SketchpadColorButton green;

  @NonNull
  public final ImageView imageviewCollapse;

  @NonNull
  public final SketchpadColorButton red;

  @NonNull
  public final LinearLayout sketchpadMenuExpanded;

  @NonNull
  public final SketchpadColorButton yellow;

  /**
   * Stores views that bind has already found and checked. It does no lookups of its own.
   */
  private SketchpadMenuExpandedBinding(@NonNull LinearLayout rootView,
      @NonNull SketchpadColorButton black, @NonNull SketchpadColorButton blue,
      @NonNull SketchpadToolPanelButton buttonAddBackground,
      @NonNull PenTypeButton buttonEraser, @NonNull PenTypeButton buttonHighlighter,
      @NonNull LineThicknessButton buttonMediumLine, @NonNull PenTypeButton buttonPen,
      @NonNull LineThicknessButton buttonThickLine, @NonNull LineThicknessButton buttonThinLine,
      @NonNull SketchpadColorButton green, @NonNull ImageView imageviewCollapse,
      @NonNull SketchpadColorButton red, @NonNull LinearLayout sketchpadMenuExpanded,
      @NonNull SketchpadColorButton yellow) {
    this.rootView = rootView;
    this.black = black;
    this.blue = blue;
    this.buttonAddBackground = buttonAddBackground;
    this.buttonEraser = buttonEraser;
    this.buttonHighlighter = buttonHighlighter;
    this.buttonMediumLine = buttonMediumLine;
    this.buttonPen = buttonPen;
    this.buttonThickLine = buttonThickLine;
    this.buttonThinLine = buttonThinLine;
    this.green = green;
    this.imageviewCollapse = imageviewCollapse;
    this.red = red;
    this.sketchpadMenuExpanded = sketchpadMenuExpanded;
    this.yellow = yellow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SketchpadMenuExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SketchpadMenuExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value the layout root. With true, LayoutInflater would
    // return the parent instead, and bind would search the wrong view. A non-null parent still
    // lets the root's layout parameters apply.
    View root = inflater.inflate(R.layout.sketchpad_menu_expanded, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SketchpadMenuExpandedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.black;
      SketchpadColorButton black = rootView.findViewById(id);
      if (black == null) {
        break missingId;
      }

      id = R.id.blue;
      SketchpadColorButton blue = rootView.findViewById(id);
      if (blue == null) {
        break missingId;
      }

      id = R.id.button_add_background;
      SketchpadToolPanelButton buttonAddBackground = rootView.findViewById(id);
      if (buttonAddBackground == null) {
        break missingId;
      }

      id = R.id.button_eraser;
      PenTypeButton buttonEraser = rootView.findViewById(id);
      if (buttonEraser == null) {
        break missingId;
      }

      id = R.id.button_highlighter;
      PenTypeButton buttonHighlighter = rootView.findViewById(id);
      if (buttonHighlighter == null) {
        break missingId;
      }

      id = R.id.button_medium_line;
      LineThicknessButton buttonMediumLine = rootView.findViewById(id);
      if (buttonMediumLine == null) {
        break missingId;
      }

      id = R.id.button_pen;
      PenTypeButton buttonPen = rootView.findViewById(id);
      if (buttonPen == null) {
        break missingId;
      }

      id = R.id.button_thick_line;
      LineThicknessButton buttonThickLine = rootView.findViewById(id);
      if (buttonThickLine == null) {
        break missingId;
      }

      id = R.id.button_thin_line;
      LineThicknessButton buttonThinLine = rootView.findViewById(id);
      if (buttonThinLine == null) {
        break missingId;
      }

      id = R.id.green;
      SketchpadColorButton green = rootView.findViewById(id);
      if (green == null) {
        break missingId;
      }

      id = R.id.imageview_collapse;
      ImageView imageviewCollapse = rootView.findViewById(id);
      if (imageviewCollapse == null) {
        break missingId;
      }

      id = R.id.red;
      SketchpadColorButton red = rootView.findViewById(id);
      if (red == null) {
        break missingId;
      }

      // No lookup is done here, because this field is the root itself. The cast throws
      // ClassCastException for a non-LinearLayout root before yellow is searched for.
      LinearLayout sketchpadMenuExpanded = (LinearLayout) rootView;

      id = R.id.yellow;
      SketchpadColorButton yellow = rootView.findViewById(id);
      if (yellow == null) {
        break missingId;
      }

      return new SketchpadMenuExpandedBinding((LinearLayout) rootView, black, blue,
          buttonAddBackground, buttonEraser, buttonHighlighter, buttonMediumLine, buttonPen,
          buttonThickLine, buttonThinLine, green, imageviewCollapse, red, sketchpadMenuExpanded,
          yellow);
    }
    // id still holds the id that failed, and getResources turns it into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
