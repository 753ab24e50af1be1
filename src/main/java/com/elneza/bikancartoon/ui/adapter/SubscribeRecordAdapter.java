/*
 * Binds purchase records in one of two modes fixed at construction. With no type, it shows a
 * reader's chapter purchases from numeric chapter and bonus amounts. With a type, it uses the work
 * layout and shows an author's subscription records from string vip and gift amounts. In both
 * modes a row shows either a single amount with its unit label, or, when both amounts are
 * non-zero, one coloured combined string with the unit label hidden.
 */
package com.elneza.bikancartoon.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.bean.UserRecord;
import com.elneza.bikancartoon.utils.FormatUtils;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseViewHolder;

/**
 * 订阅记录
 */

public class SubscribeRecordAdapter extends BaseRecylerAdapter<UserRecord> {

    private Activity context;

    /**
     * Null or empty selects the reader branch. The one-argument constructor leaves it null, and an
     * empty string passed to the two-argument constructor still selects the reader branch, but
     * with the work layout.
     */
    private String type ;

    public SubscribeRecordAdapter(Activity context) {
        super(context, R.layout.item_sub_record_list);
        this.context = context;
    }

    public SubscribeRecordAdapter(Activity context,String type) {
        super(context,R.layout.item_work_record_list);
        this.context = context ;
        this.type = type ;
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        UserRecord item = getItem(position);
        if (item != null) {
            if(TextUtils.isEmpty(type)){
                holder.setText(R.id.book_name_tv, item.getBookTitle() == null ? "" : "《" + item.getBookTitle() + "》"); //书籍名
                holder.setText(R.id.chapter_tv, item.getTitle() == null ? "" : item.getTitle());//章节名称
                holder.setText(R.id.time_tv, item.getBuyTime() == null ? "" : FormatUtils.getTenDate(item.getBuyTime()));//购买时间

                TextView sub_money_tv = ((TextView) holder.getView(R.id.sub_money_tv));
                TextView money_type_tv = ((TextView) holder.getView(R.id.money_type_tv));
                // Made visible again because the combined branch hides it, and the same row may be
                // bound again later.
                money_type_tv.setVisibility(View.VISIBLE);


                // The three checks are not exclusive. When both amounts are 0, the first and
                // second checks both run and the second wins, showing 0 with the primary currency
                // label.
                if (item.getChapterMoney() == 0) {
                    sub_money_tv.setText(String.valueOf(item.getBonusMoney()));
                    sub_money_tv.setTextColor(context.getResources().getColor(R.color.color_F49F00));
                    money_type_tv.setText(R.string.text_read_money1);
                }

                if (item.getBonusMoney() == 0) {
                    sub_money_tv.setText(String.valueOf(item.getChapterMoney()));
                    sub_money_tv.setTextColor(context.getResources().getColor(R.color.color_ec6941));
                    money_type_tv.setText(R.string.text_luochen_money);
                }

                if (item.getChapterMoney() != 0 && item.getBonusMoney() != 0) {
                    String blank = "\t" + context.getResources().getString(R.string.text_luochen_money);
                    String bl = "\t" + context.getResources().getString(R.string.text_read_money1);
                    // For example, with chapter 12, bonus 5 and unit labels of lengths a and b,
                    // content is "12", a tab and the first label, " + ", "5", then a tab and the
                    // second label. start1 = 2 + (1 + a) + 3. The chapter digits span 0 to 2, the
                    // gap up to start1 is grey, the bonus digit spans start1 to start1 + 1, and
                    // the rest is grey.
                    String bStart = String.valueOf(item.getChapterMoney());
                    String sub = " + ";
                    String content = String.valueOf(item.getChapterMoney()) + blank + " + " + String.valueOf(item.getBonusMoney()) + bl;
                    // start1 is where the bonus digits begin; sub must equal the " + " written
                    // into content, or every later span shifts.
                    int start1 = bStart.length() + blank.length() + sub.length();
                    SpannableString spanBC = new SpannableString(content);
                    spanBC.setSpan(new ForegroundColorSpan(Color.parseColor("#F49F00")), 0, bStart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanBC.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), bStart.length(), start1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanBC.setSpan(new ForegroundColorSpan(Color.parseColor("#EC6941")), start1, start1 + String.valueOf(item.getBonusMoney()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanBC.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start1 + String.valueOf(item.getBonusMoney()).length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sub_money_tv.setText(spanBC);
                    money_type_tv.setVisibility(View.GONE);
                }
            }else {//作者订阅作品
                // Author mode reads bookname and createTime instead of bookTitle and buyTime, and
                // leaves chapter_tv untouched.
                holder.setText(R.id.book_name_tv, item.getBookname() == null ? "" : "《" + item.getBookname() + "》"); //书籍名
                holder.setText(R.id.time_tv, item.getCreateTime() == null ? "" : FormatUtils.getTenDate(item.getCreateTime()));//购买时间
                TextView sub_money_tv = ((TextView) holder.getView(R.id.sub_money_tv));
                TextView money_type_tv = ((TextView) holder.getView(R.id.money_type_tv));
                money_type_tv.setVisibility(View.VISIBLE);
                // Only the exact string "0" counts as zero, so a value such as "0.0" goes to the
                // combined path. As in the reader branch, when both are "0" the vip amount is what
                // ends up shown.
                if("0".equals(item.getVipMoney())){
                    sub_money_tv.setText(String.valueOf(item.getGiftMoney()));
                    sub_money_tv.setTextColor(context.getResources().getColor(R.color.color_F49F00));
                    money_type_tv.setText(R.string.text_read_money1);
                }
                if ("0".equals(item.getGiftMoney())) {
                    sub_money_tv.setText(String.valueOf(item.getVipMoney()));
                    sub_money_tv.setTextColor(context.getResources().getColor(R.color.color_ec6941));
                    money_type_tv.setText(R.string.text_luochen_money);
                }
                if (!"0".equals(item.getVipMoney()) && !"0".equals(item.getGiftMoney())) {
                    String blank = "\t" + context.getResources().getString(R.string.text_luochen_money);
                    String bl = "\t" + context.getResources().getString(R.string.text_read_money1);
                    String bStart = item.getVipMoney();
                    String sub = " + ";
                    String content = item.getVipMoney() + blank + " + " + item.getGiftMoney() + bl;
                    // Uses the same span arithmetic as the reader branch, measured directly on the
                    // string amounts.
                    int start1 = bStart.length() + blank.length() + sub.length();
                    SpannableString spanBC = new SpannableString(content);
                    spanBC.setSpan(new ForegroundColorSpan(Color.parseColor("#F49F00")), 0, item.getVipMoney().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanBC.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), item.getVipMoney().length(), start1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanBC.setSpan(new ForegroundColorSpan(Color.parseColor("#EC6941")), start1, start1 + item.getGiftMoney().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanBC.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start1 + item.getGiftMoney().length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sub_money_tv.setText(spanBC);
                    money_type_tv.setVisibility(View.GONE);
                }
            }
        }
    }
}
