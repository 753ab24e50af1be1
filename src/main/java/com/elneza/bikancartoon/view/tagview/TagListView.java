/*
 * Wrapping row layout for tags. addTag builds a TagView for a Tag, styles it, and adds it both to
 * mTagViews and as a child view. onMeasure and onLayout walk the children in order with the same
 * wrap test, so rows break at the same child in both passes, with the same spacing between tags
 * and between rows. The LayoutParams overrides make every child carry MarginLayoutParams, which
 * both passes cast to.
 */
package com.elneza.bikancartoon.view.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签流式布局: one TagView per Tag, laid out left to right and wrapped onto new rows. A click on
 * a tag goes to the OnTagClickListener with the view and its Tag.
 */
public class TagListView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }

    /**
     * The tags in the order they were added. getTagViews hands out this list itself, not a copy.
     * Children added directly with addView are laid out but are not in this list.
     */
    private final List<TagView> mTagViews = new ArrayList<>();
    private OnTagClickListener mOnTagClickListener;
    private int mTagLayoutId;
    private int mFontColorId;
    private int mTagBgId;
    private final int mHorizontalSpacing;
    private final int mVerticalSpacing;

    public TagListView(Context context) {
        this(context, null);
    }

    public TagListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // The spacing is 10 dp truncated to whole px: a density of 1.5 gives 15 px.
        mHorizontalSpacing = (int) (10 * density);
        mVerticalSpacing = (int) (10 * density);
    }

    /**
     * Layout whose root is a TagView (or a TextView, whose look is copied), used for tags added
     * afterwards.
     */
    public void setTagLayoutId(int layoutId) {
        mTagLayoutId = layoutId;
    }

    /**
     * Color resource for the tag text of tags added afterwards.
     */
    public void setFontColorId(int colorId) {
        mFontColorId = colorId;
    }

    /**
     * Drawable resource for the background of tags added afterwards.
     */
    public void setTagBgId(int bgId) {
        mTagBgId = bgId;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void addTag(int id, String title) {
        addTag(new Tag(id, title));
    }

    public void addTag(final Tag tag) {
        final TagView tagView = createTagView();
        tagView.setText(tag.getTitle());
        tagView.setTag(tag);
        // Styles are applied in order: createTagView sets the layout look or the defaults, then
        // the font color and background ids. A background set on the Tag itself comes last, so it
        // overrides the others.
        if (tag.getBackgroundResId() != 0) {
            tagView.setBackgroundResource(tag.getBackgroundResId());
        }
        if (tag.getLeftDrawableResId() != 0 || tag.getRightDrawableResId() != 0) {
            // A resource id of 0 leaves that side without a drawable.
            tagView.setCompoundDrawablesWithIntrinsicBounds(tag.getLeftDrawableResId(), 0, tag.getRightDrawableResId(), 0);
        }
        // The checked flag becomes the view's selected state, so selector drawables and color
        // lists in the style can show it.
        tagView.setSelected(tag.isChecked());
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTagClickListener != null) {
                    // The listener receives the Tag object that was passed to addTag, together
                    // with its view.
                    mOnTagClickListener.onTagClick(tagView, tag);
                }
            }
        });
        mTagViews.add(tagView);
        addView(tagView);
    }

    private TagView createTagView() {
        Context context = getContext();
        TagView tagView = null;
        View inflated = null;
        if (mTagLayoutId != 0) {
            // Inflating with this view as parent but without attaching gives the root
            // MarginLayoutParams from generateLayoutParams, which keeps margins written in the
            // layout.
            inflated = LayoutInflater.from(context).inflate(mTagLayoutId, this, false);
            if (inflated instanceof TagView) {
                tagView = (TagView) inflated;
            }
        }
        if (tagView == null) {
            tagView = new TagView(context);
            // An inflated root that is neither a TagView nor a TextView is dropped, and the
            // defaults below are used instead.
            if (inflated instanceof TextView) {
                // Copies the look of a plain TextView root.
                TextView tv = (TextView) inflated;
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize());
                tagView.setTextColor(tv.getTextColors());
                tagView.setPadding(tv.getPaddingLeft(), tv.getPaddingTop(), tv.getPaddingRight(), tv.getPaddingBottom());
                tagView.setBackground(tv.getBackground());
                tagView.setGravity(tv.getGravity());
                // These params came from this view's generateLayoutParams, so they pass
                // checkLayoutParams.
                tagView.setLayoutParams(tv.getLayoutParams());
            } else {
                float density = context.getResources().getDisplayMetrics().density;
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tagView.setTextColor(Color.parseColor("#666666"));
                tagView.setGravity(Gravity.CENTER);
                // Default look: 14 sp grey centered text, 12 dp by 5 dp padding, and a light grey
                // background with corners rounded by 14 dp.
                tagView.setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(Color.parseColor("#f5f5f5"));
                bg.setCornerRadius(14 * density);
                tagView.setBackground(bg);
            }
        }
        // A tag never wraps its own text; a long title stays on one line.
        tagView.setSingleLine(true);
        if (mFontColorId != 0) {
            tagView.setTextColor(ContextCompat.getColorStateList(context, mFontColorId));
        }
        if (mTagBgId != 0) {
            tagView.setBackgroundResource(mTagBgId);
        }
        return tagView;
    }

    public List<TagView> getTagViews() {
        return mTagViews;
    }

    /**
     * Forgets the tags and removes their views.
     */
    public void removeAllTags() {
        // The list and the children are cleared together so they stay in step.
        mTagViews.clear();
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unbounded width never wraps, so all tags end up in one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full width minus padding and its own margins, not
            // against the space left in the row, so a wrap_content tag is at most one full row
            // wide.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A new row starts before any child that would pass the right edge, counting the
            // spacing before it. The lineWidth > 0 check puts an oversized child on its own row
            // instead of leaving an empty row. With a 300 px row and 10 px spacing, tags of 120,
            // 120 and 80 px give row widths of 120, then 250, then 340 > 300, so the third tag
            // starts row two.
            if (lineWidth > 0 && lineWidth + mHorizontalSpacing + cw > maxLineWidth) {
                totalHeight += lineHeight + mVerticalSpacing;
                widest = Math.max(widest, lineWidth);
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (lineWidth > 0 ? mHorizontalSpacing : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // The last row is added after the loop; with no visible children the height is just the
        // padding.
        totalHeight += lineHeight;
        widest = Math.max(widest, lineWidth);

        // EXACTLY uses the given width; otherwise the width is the widest row plus padding, capped
        // by any AT_MOST limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : widest + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This is the same test as in onMeasure: x already includes the spacing after the
            // previous tag, so x + cw > maxRight matches lineWidth + spacing + cw > row width.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += cw + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // All three overrides produce MarginLayoutParams, so the casts in onMeasure and onLayout
        // hold for children from XML, from addView without params, or with params of another type.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
