/*
 * Shows an icon and a title in a ConstraintLayout, read from the mine_button_img and
 * mine_button_title XML attributes. The constructor reads and recycles the attributes first,
 * because the views don't exist yet. init then inflates the layout, binds the views, applies the
 * stored values and sets a 68dp minimum height. setMineItemLogoAndTitle can change either part
 * later.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.utils.DimensionUtil;

public class FragmentMineItemButton extends ConstraintLayout {
    @BindView(R.id.fragment_mine_button_logo)
    AppCompatImageView mLogoImg;
    @BindView(R.id.fragment_mine_button_title)
    TextView mTitleTxt;
    /**
     * Computed once when the class is initialised, then shared by every instance.
     */
    private static final int MIN_HEIGHT = (int)DimensionUtil.dpToPx(68.0F);
    private String title;
    private int logoResId;

    public FragmentMineItemButton(Context context) {
        this(context, null);
    }

    public FragmentMineItemButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentMineItemButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.FragmentMineItemButton);
        logoResId = array.getResourceId(R.styleable.FragmentMineItemButton_mine_button_img, 0);
        title = array.getString(R.styleable.FragmentMineItemButton_mine_button_title);
        // Recycling must come after both reads; the values live on in the fields until init
        // applies them.
        array.recycle();

        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_fragment_mine_button_item, this, true);
        ButterKnife.bind(this);
        setMineItemLogoAndTitle(logoResId, title);
        setMinHeight(MIN_HEIGHT);
    }

    public void setMineItemLogoAndTitle(int logoResId, String title) {
        // A zero resource id or an empty title keeps what the layout or an earlier call set, so
        // this method cannot clear either part.
        if (logoResId != 0) {
            mLogoImg.setImageResource(logoResId);
        }

        if (!TextUtils.isEmpty(title)) {
            mTitleTxt.setText(title);
        }
    }
}
