// Stand-in for androidx.percentlayout.widget.PercentLayoutHelper (not served): only the per-child width / height fractions that PercentRelativeLayout applies.
package androidx.percentlayout.widget;

public class PercentLayoutHelper {

    /** A child's size as fractions of its parent; a negative value leaves that dimension as laid out. */
    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
    }

    public interface PercentLayoutParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }
}
