/*
 * Wraps an inflated agenda_edit_fragment layout and holds typed references to its root
 * RelativeLayout and thirteen child views, so callers reach them without repeated lookups. Either
 * inflate overload loads the layout and passes the root to bind. bind finds each child by id in a
 * fixed order and builds the instance only when every one is present. If any view is missing, it
 * throws a NullPointerException that names the first missing id. The fields are final and set once
 * in the private constructor, so a binding always points at the same views for its whole life.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.todo.agenda.AgendaSectionView;

public final class AgendaEditFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddAttachment;

  @NonNull
  public final ImageView btnBlod;

  @NonNull
  public final ImageView btnHeader;

  @NonNull
  public final ImageView btnItalic;

  @NonNull
  public final ImageView btnOrderedList;

  @NonNull
  public final TextView btnRichTextToolbar;

  @NonNull
  public final Button btnSimpleAddAttachment;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView btnUnorderedList;

  @NonNull
  public final ScrollView layoutEditorContent;

  @NonNull
  public final ConstraintLayout layoutOpr;

  @NonNull
  public final LinearLayout layoutSectionContainer;

  @NonNull
  public final AgendaSectionView sectionView;

  /**
   * Private so that bind is the only way to build an instance, which means every argument has
   * already passed a null check.
   */
  private AgendaEditFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAddAttachment, @NonNull ImageView btnBlod, @NonNull ImageView btnHeader,
      @NonNull ImageView btnItalic, @NonNull ImageView btnOrderedList,
      @NonNull TextView btnRichTextToolbar, @NonNull Button btnSimpleAddAttachment,
      @NonNull Button btnSubmit, @NonNull ImageView btnUnorderedList,
      @NonNull ScrollView layoutEditorContent, @NonNull ConstraintLayout layoutOpr,
      @NonNull LinearLayout layoutSectionContainer, @NonNull AgendaSectionView sectionView) {
    this.rootView = rootView;
    this.btnAddAttachment = btnAddAttachment;
    this.btnBlod = btnBlod;
    this.btnHeader = btnHeader;
    this.btnItalic = btnItalic;
    this.btnOrderedList = btnOrderedList;
    this.btnRichTextToolbar = btnRichTextToolbar;
    this.btnSimpleAddAttachment = btnSimpleAddAttachment;
    this.btnSubmit = btnSubmit;
    this.btnUnorderedList = btnUnorderedList;
    this.layoutEditorContent = layoutEditorContent;
    this.layoutOpr = layoutOpr;
    this.layoutSectionContainer = layoutSectionContainer;
    this.sectionView = sectionView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no LayoutParams from a parent; whoever adds
    // it to a container later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent give the root matching
    // LayoutParams, and the root is then added by hand below; if attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.agenda_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the root is already attached when its children are looked
    // up.
    return bind(root);
  }

  @NonNull
  public static AgendaEditFragmentBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id that failed, and the
    // error message can name it.
    int id;
    // Any break leaves this labeled block and skips the return, landing on the throw below; the
    // return at the end of the block is reached only when all thirteen lookups succeed.
    missingId: {
      // The lookups run in a fixed order and stop at the first miss; for example, if btn_blod were
      // absent, the break under it fires with id equal to R.id.btn_blod, and none of the later
      // views is searched.
      id = R.id.btn_add_attachment;
      Button btnAddAttachment = (Button) rootView.findViewById(id);
      if (btnAddAttachment == null) {
        break missingId;
      }

      id = R.id.btn_blod;
      ImageView btnBlod = (ImageView) rootView.findViewById(id);
      if (btnBlod == null) {
        break missingId;
      }

      id = R.id.btn_header;
      ImageView btnHeader = (ImageView) rootView.findViewById(id);
      if (btnHeader == null) {
        break missingId;
      }

      id = R.id.btn_italic;
      ImageView btnItalic = (ImageView) rootView.findViewById(id);
      if (btnItalic == null) {
        break missingId;
      }

      id = R.id.btn_ordered_list;
      ImageView btnOrderedList = (ImageView) rootView.findViewById(id);
      if (btnOrderedList == null) {
        break missingId;
      }

      id = R.id.btn_rich_text_toolbar;
      TextView btnRichTextToolbar = (TextView) rootView.findViewById(id);
      if (btnRichTextToolbar == null) {
        break missingId;
      }

      id = R.id.btn_simple_add_attachment;
      Button btnSimpleAddAttachment = (Button) rootView.findViewById(id);
      if (btnSimpleAddAttachment == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = (Button) rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_unordered_list;
      ImageView btnUnorderedList = (ImageView) rootView.findViewById(id);
      if (btnUnorderedList == null) {
        break missingId;
      }

      id = R.id.layoutEditorContent;
      ScrollView layoutEditorContent = (ScrollView) rootView.findViewById(id);
      if (layoutEditorContent == null) {
        break missingId;
      }

      id = R.id.layoutOpr;
      ConstraintLayout layoutOpr = (ConstraintLayout) rootView.findViewById(id);
      if (layoutOpr == null) {
        break missingId;
      }

      id = R.id.layoutSectionContainer;
      LinearLayout layoutSectionContainer = (LinearLayout) rootView.findViewById(id);
      if (layoutSectionContainer == null) {
        break missingId;
      }

      id = R.id.section_view;
      AgendaSectionView sectionView = (AgendaSectionView) rootView.findViewById(id);
      if (sectionView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException here, after all the child checks have passed.
      return new AgendaEditFragmentBinding((RelativeLayout) rootView, btnAddAttachment, btnBlod,
          btnHeader, btnItalic, btnOrderedList, btnRichTextToolbar, btnSimpleAddAttachment,
          btnSubmit, btnUnorderedList, layoutEditorContent, layoutOpr, layoutSectionContainer,
          sectionView);
    }
    // getResourceName returns the full "package:type/entry" name, so the message shows a readable
    // id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
