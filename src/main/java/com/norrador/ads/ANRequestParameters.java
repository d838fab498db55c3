/*
 * Holds optional native ad request inputs (keywords, location, desired assets), set through the
 * nested Builder; build() copies the builder's current fields into a new instance, and any field
 * never set stays null.
 */
package com.norrador.ads;

import android.location.Location;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.util.EnumSet;
import java.util.List;

/**
 *  <code>ANRequestParameters</code> handles optional inputs in Native Ads API 
 *   
 */
public class ANRequestParameters {

    @Nullable
    private final List<String> keywords;
    @Nullable
    private final Location location;
    @Nullable
    private final EnumSet<?> desiredAssets;

    private ANRequestParameters(@NonNull final Builder builder) {

        keywords = builder.keywords;
        location = builder.location;
        desiredAssets = builder.desiredAssets;
    }


    public final String getDesiredAssets() {

        // Joins the set's elements by their toString values with commas, so two constants A and B
        // give "A,B"; a null or empty set gives "".
        return desiredAssets != null ? TextUtils.join(",", desiredAssets.toArray()) : "";
    }

    @Nullable
    public final List<String> getKeywords() {

        return keywords;
    }

    @Nullable
    public final Location getLocation() {

        return location;
    }
    
    public final static class Builder {

        private List<String> keywords;
        private Location location;
        private EnumSet<?> desiredAssets;


        @NonNull
        public final ANRequestParameters build() {

            return new ANRequestParameters(this);
        }

        @NonNull
        public final Builder desiredAssets(final EnumSet<?> val) {

            // Copies the set, so the caller's later changes don't reach the builder; a null
            // argument throws NullPointerException.
            desiredAssets = EnumSet.copyOf(val);
            return this;
        }

        @NonNull
        public final Builder keywords(final List<String> val) {

            // Stored by reference, so later changes to the caller's list show through
            // getKeywords().
            keywords = val;
            return this;
        }

        @NonNull
        public final Builder location(final Location val) {

            location = val;
            return this;
        }
    }
}
