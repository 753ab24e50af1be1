// Stand-in for the MagicIndicator library (not served): a title whose text takes the clip colour while the indicator is under it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ClipPagerTitleView extends TextView implements IPagerTitleView {
    private int mTextColor, mClipColor;
    private boolean mClipped;

    public ClipPagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    /** Size in pixels, as the library takes it. */
    public void setTextSize(int textSizePx) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
    }

    @Override
    public void setTextColor(int textColor) {
        mTextColor = textColor;
        super.setTextColor(mClipped ? mClipColor : mTextColor);
    }

    public void setClipColor(int clipColor) {
        mClipColor = clipColor;
        setClipped(mClipped);
    }

    private void setClipped(boolean clipped) {
        mClipped = clipped;
        super.setTextColor(clipped ? mClipColor : mTextColor);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setClipped(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setClipped(false);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The whole text switches colour once leavePercent reaches one half, unlike the library,
        // which clips the clip colour to a part of the text that shrinks steadily with
        // leavePercent.
        setClipped(leavePercent < 0.5f);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The whole text takes the clip colour once enterPercent reaches one half, unlike the
        // library, which widens the clipped part of the text steadily with enterPercent.
        setClipped(enterPercent >= 0.5f);
    }
}
