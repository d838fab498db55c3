/*
 * A header row with a switch that limits resource results to the user's organisation, plus two
 * texts that show the organisation name in bold. The switch's state and its change listener are
 * set once, in the constructor. setItem rebuilds both texts on each bind.
 */
package com.edmodo.app.page.search.view;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.Session;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ViewUtil;

public class SearchResultOrgSwitchViewHolder extends RecyclerView.ViewHolder {

  private TextView mTvShowResources;
  private TextView mTvOnlyShowOrgResource;

  public SearchResultOrgSwitchViewHolder(
      ViewGroup parent,
      boolean isOnlyShowOrgResource,
      CompoundButton.OnCheckedChangeListener listener) {
    super(ViewUtil.inflateView(R.layout.search_header_org_switch, parent));

    mTvShowResources = itemView.findViewById(R.id.tv_show_resources);
    mTvOnlyShowOrgResource = itemView.findViewById(R.id.tv_only_show_org_resource);

    SwitchCompat switchCompat = itemView.findViewById(R.id.sc_only_show_org_resource);
    // The state is set before the listener is attached, so applying the initial value does not
    // report a change to the fragment control.
    switchCompat.setChecked(isOnlyShowOrgResource);
    switchCompat.setOnCheckedChangeListener(listener);
  }

  public void setItem(String orgName) {
    setShowOrgResourceText(orgName);
    setOnlyShowOrgResourceText();
  }

  /**
   * Formats the string with the given name, then bolds the name's first occurrence; a null or
   * empty name leaves the text unstyled.
   */
  private void setShowOrgResourceText(String orgName) {
    String text = Edmodo.getStringById(R.string.show_resources_from_org, orgName);

    SpannableString spanText = new SpannableString(text);
    if (!Check.isNullOrEmpty(orgName)) {
      // indexOf finds the first occurrence, so the bold span covers the first place the name
      // appears in the formatted text.
      int start = text.indexOf(orgName);
      int end = start + orgName.length();
      spanText.setSpan(
          new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    mTvShowResources.setText(spanText);
  }

  private void setOnlyShowOrgResourceText() {
    // Unlike setShowOrgResourceText, this always bolds, so it relies on the session having an
    // enterprise name; addOrgResourceSwitchHeader checks that before adding this row.
    String orgName = Session.getEnterpriseAccountName();
    String text = Edmodo.getStringById(R.string.only_show_org_resources, orgName);

    SpannableString spanText = new SpannableString(text);
    int start = text.indexOf(orgName);
    int end = start + orgName.length();
    spanText.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    mTvOnlyShowOrgResource.setText(spanText);
  }
}
