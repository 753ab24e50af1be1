/*
 * Binds PersonInfoActivity's @BindView fields to the views with matching ids found under a source
 * view, and sets them back to null on unbind.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.TitleLayout;

public class PersonInfoActivity_ViewBinding implements Unbinder {
    private PersonInfoActivity target;

    /**
     * Uses the window's decor view as the source, so the activity's content view must already be
     * set.
     */
    @UiThread
    public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
        this.target = target;

        // Each lookup must find a view of the stated type; the string names the field in the error
        // raised when it does not.
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
        target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
        target.nicknameRl = Utils.findRequiredViewAsType(source, R.id.nickname_rl, "field 'nicknameRl'", RelativeLayout.class);
        target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
        target.sexRl = Utils.findRequiredViewAsType(source, R.id.sex_rl, "field 'sexRl'", RelativeLayout.class);
        target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
        target.ageRl = Utils.findRequiredViewAsType(source, R.id.age_rl, "field 'ageRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonInfoActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting these fields to null stops the activity from holding references to its views
        // after unbind.
        target.titleLayout = null;
        target.avatarIv = null;
        target.nicknameTv = null;
        target.nicknameRl = null;
        target.sexTv = null;
        target.sexRl = null;
        target.ageTv = null;
        target.ageRl = null;
    }
}
