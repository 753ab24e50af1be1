/*
 * Renders book comments with avatar, name, relative post time, membership badges, level icon,
 * praise count and a body whose emoticon codes become inline images from the app's assets. Each
 * BookComment's type doubles as its view type, with 1 giving a footer row. Praise clicks go out to
 * an OnPraiseClickListener with the comment id, and setBookComment then marks that comment as
 * praised and rebinds it.
 */
package com.elneza.bikancartoon.ui.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.bean.BookComment;
import com.elneza.bikancartoon.ui.listener.OnPraiseClickListener;
import com.elneza.bikancartoon.utils.FormatUtils;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseViewHolder;

import java.io.IOException;
import java.io.InputStream;

public class CommentAdapter extends BaseRecylerAdapter<BookComment> {

    private OnPraiseClickListener listener;
    private Context context;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public CommentAdapter(Context context) {
        super(context, R.layout.item_book_detail_comment_view);
        this.context = context;
    }


    @Override
    public int getItemViewType(int position) {
        // An empty list yields 1, the footer type; otherwise the item's own type decides.
        return mList != null && mList.size() > 0 ? mList.get(position).getType() : 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // The layout id is set on the base class before delegating, so the holder is built
            // from the layout for this type: 0 gets the comment row and every other type the
            // footer.
            setmLayoutId(R.layout.item_book_detail_comment_view);
        } else {
            setmLayoutId(R.layout.view_nomore_layout);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {

        int type = getItemViewType(position);
        if (type != 1) {
            final BookComment bookComment = getItem(position);
            if (bookComment != null) {
                holder.getView(R.id.comment_layout).setClickable(false);
                holder.setCircleImageUrl(CartoonApplication.getsInstance(), R.id.ivHeadView, bookComment.getUserPic(), R.mipmap.tx_dl_gezx_icon);
                holder.setText(R.id.tvNickName, bookComment.getUserName());
                holder.setText(R.id.tvTime, FormatUtils.getDescriptionTimeFromDate(FormatUtils.getDate(bookComment.getPostTime())));
                holder.setText(R.id.tvPlatform, "");
                holder.setVisible(R.id.tvFans, false);
                holder.setVisible(R.id.tvYear, bookComment.getIsYear() > 0);
                // The yearly badge wins: the VIP badge shows only for monthly users without the
                // yearly flag, so at most one of the two is visible.
                holder.setVisible(R.id.tvVip, bookComment.getIsYear() <= 0 && bookComment.isMonthly());
                int level = Integer.valueOf(bookComment.getUserLevel());
                ImageView levelImage = (ImageView) holder.getView(R.id.iv_level);
                // Levels 3 and up get one icon, level 2 another, and anything lower the third;
                // level 2 takes the middle branch.
                levelImage.setImageResource(level >= 3 ? R.mipmap.icon_sjxqpl_bnl : (level >= 2 ? R.mipmap.icon_sjxqpl_bjl : R.mipmap.icon_sjxqpl_byl));
                holder.setVisible(R.id.tvDigset, false);
                holder.setVisible(R.id.tvTop, false);
                holder.setText(R.id.btnPraise, FormatUtils.formatWordCount(bookComment.getPraise()));
                Drawable praiseIcon = context.getResources().getDrawable(bookComment.getIsPraise() == 1 ? R.mipmap.pldz_dl_mhxq_icon : R.mipmap.pldz_zh_mhxq_icon);
                // Width is used for both bounds, giving a square icon; setCompoundDrawables draws
                // only with bounds already set.
                praiseIcon.setBounds(0, 0, praiseIcon.getMinimumWidth(), praiseIcon.getMinimumWidth());
                ((TextView) holder.getView(R.id.btnPraise)).setCompoundDrawables(praiseIcon, null, null, null);
                holder.setOnClickListener(R.id.btnPraise, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read at click time, not bind time, so setListener
                        // can be called before or after binding.
                        if (listener != null) {
                            listener.OnPraiseClick(bookComment.getId());
                        }
                    }
                });

                // Color tags are removed before "]" is rewritten so their closing brackets do not
                // become tag ends; then each emoticon code turns into an img tag, so [em=ab]
                // becomes <img src="ab" />.
                final String comment = bookComment.getContents().replace("[color=red]", "")
                        .replace("[/color]", "")
                        .replace("[em=", "<img src=\"")
                        .replace("]", "\" />");
                Html.ImageGetter imageGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        // The img src becomes an asset name under the face.png folder, so src ab
                        // loads face.png/ab.png.
                        String fileName = source + ".png";
                        Drawable drawable = null;
                        try {
                            int faceSize = context.getResources().getDimensionPixelSize(R.dimen.view_comment_face_image_size);
                            AssetManager asm = context.getResources().getAssets();
                            InputStream in = asm.open("face.png/" + fileName);
                            drawable = Drawable.createFromStream(in, null);
                            in.close();
                            // Sizes the face to half the dimension plus 10 pixels, so 40 gives a
                            // 30 by 30 image; null is returned when the asset cannot be opened.
                            drawable.setBounds(0, 0, faceSize / 2 + 10, faceSize / 2 + 10);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return drawable;
                    }
                };
                holder.setText(R.id.tvComment, Html.fromHtml(comment, imageGetter, null));
                holder.setVisible(R.id.replayLayout, false);
                holder.setVisible(R.id.tvReplayCount, false);
                holder.setVisible(R.id.viewLine, false);
            }

        }
    }

    public void setListener(OnPraiseClickListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the first comment whose id equals tid, adds one to its praise count (9 becomes 10),
     * marks it praised and rebinds it through updateItem; with no match nothing changes.
     */
    public void setBookComment(int tid) {
        if (getItemCount() > 0) {
            for (int i = 0; i < getItemCount(); i++) {
                BookComment bookComment = getItem(i);
                if (bookComment.getId() == tid) {
                    bookComment.setPraise(bookComment.getPraise() + 1);
                    bookComment.setIsPraise(1);
                    updateItem(bookComment);
                    return;
                }
            }

        }
    }


}
