/*
 * A dialog fragment configured through its nested Builder, which inflates a layout, fills text and
 * images into child views, wires click listeners and records window settings; bulid() then returns
 * one CommonDialog bound to that builder. When shown, onCreateView returns the builder's inflated
 * view, and onStart applies size, gravity, dim amount, outside-touch cancelling and the back-key
 * handler to the dialog window. setView must run before any Builder call that looks up a child
 * view. Click callbacks read the builder's commonDialog field at click time, so they receive the
 * dialog once bulid() has run.
 */
package cn.drasanix.yzy.view.components.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.utils.GlideLoadUtils;

import java.lang.reflect.Field;

public class CommonDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Shared with Builder.commonDialog: the builder holds the dialog and the dialog holds the
     * builder, so all settings are read from here at view creation and start.
     */
    public Builder builder;

    public interface OnDialogClickListener {
        void onDialogClick(View v, CommonDialog commonDialog);
    }

    public interface OnDialogAdapterClickListener {
        void onDialogClick(CommonDialog commonDialog, Object item, int position);
    }

    /**
     * Used by Builder.bulid(); the builder passed here supplies the content view and every window
     * setting.
     */
    public CommonDialog(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a builder there is no content view, so the fragment shows no layout of its own.
        if (builder == null) return null;
        return builder.mView;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so with isKeyCodeBack left at its default of true
        // the back button does not dismiss the dialog; false lets the default back handling cancel
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return builder != null && builder.isKeyCodeBack;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is created, which is why sizing happens in
        // onStart rather than onCreateView.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));    //去掉默认弹框背景色
            if (builder != null) {
                // Full screen overrides any width and height set on the builder.
                if (builder.isFullScreen) {
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.MATCH_PARENT;
                } else {
                    // Only positive values are used as pixel sizes; 0, the default, or any
                    // negative value falls back to WRAP_CONTENT, so setWidth(600) gives 600 px
                    // while setWidth(-1) gives wrap content.
                    if (builder.width > 0)
                        params.width = builder.width;
                    else
                        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    if (builder.height > 0)
                        params.height = builder.height;
                    else
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
            } else {
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            // Gravity, dim and outside-touch cancelling keep the window's existing values when
            // there is no builder.
            if (builder != null) {
                params.gravity = builder.resGravity;
                params.dimAmount = builder.dimAmount;
                getDialog().setCanceledOnTouchOutside(builder.cancelTouchout);
            }
            // The changed params only take effect once written back to the window.
            window.setAttributes(params);
        }
        // Registers onKey so the back-key rule above applies to this dialog.
        getDialog().setOnKeyListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Sets the DialogFragment flags that the base show() would set, then adds the fragment
            // directly; any reflection failure is ignored and the transaction still runs.
            Class<?> c_super = this.getClass().getSuperclass();
            if (c_super == null) return;
            Field fd_dismissed = c_super.getDeclaredField("mDismissed");
            Field fd_shown_by_me = c_super.getDeclaredField("mShownByMe");
            fd_dismissed.setAccessible(true);
            fd_shown_by_me.setAccessible(true);
            fd_dismissed.setBoolean(this, false);
            fd_shown_by_me.setBoolean(this, true);
        } catch (Exception e) {
            e.getMessage();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // Commits even if the host's state has already been saved, which a plain commit would
        // refuse.
        transaction.commitAllowingStateLoss();
    }

    /**
     * A fragment recreated by the framework goes through this no-arg constructor, leaving builder
     * null so the null checks in onCreateView, onKey and onStart apply.
     */
    public CommonDialog() {
    }

    public static final class Builder {
        public View mView;
        public Context context;
        /**
         * Cache of child views keyed by id, filled lazily by getView.
         */
        public SparseArray<View> mViews;//用于存放控件
        public int width;
        public int height;
        public boolean cancelTouchout = true;
        //默认TextView是否隐藏
        public boolean isGone = true;
        public boolean isKeyCodeBack = true;
        public boolean isFullScreen = false;
        public float dimAmount = 0.3f;
        public int resGravity = Gravity.CENTER;
        public CommonDialog commonDialog;
        /**
         * Not read by any code in this class.
         */
        public int id;

        public Builder(Context context) {
            this.context = context;
            mViews = new SparseArray<>();
        }

        //设置布局
        public Builder setView(int layoutId) {
            // Inflated without a parent, so the root's layout params come from the dialog window
            // set up in onStart.
            mView = LayoutInflater.from(context).inflate(layoutId, null, false);
            return this;
        }

        //设置监听点击
        public Builder addListener(OnDialogClickListener listener, int... Ids) {
            // Each listed id gets its own click listener; an id not found in the layout makes
            // getView return null and the call fails.
            if (Ids.length > 0) {
                for (int id : Ids) {
                    getView(id).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onDialogClick(v, commonDialog);
                        }
                    });
                }
            }
            return this;
        }


        //设置文字(文字String类型)
        public Builder setText(int resId, String text) {
            View v = getView(resId);
            // The type check only prints a stack trace and then continues to the cast below.
            if (!(v instanceof TextView)) {
                try {
                    throw new Exception("can't invoke the method setText() on not TextView");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // With isGone true, the default, null or empty text hides the view; with isGone false
            // the view stays visible and shows empty text, so setEmptyGone must be called before
            // the setText calls it should affect.
            if (TextUtils.isEmpty(text) && isGone) {
                v.setVisibility(View.GONE);
            } else {
                v.setVisibility(View.VISIBLE);
                ((TextView) v).setText(text);
            }
            return this;
        }

        //设置文字(文字CharSequence类型)
        public Builder setText(int resId, CharSequence text) {
            View v = getView(resId);
            if (!(v instanceof TextView)) {
                try {
                    throw new Exception("can't invoke the method setText() on not TextView");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(text) && isGone) {
                v.setVisibility(View.GONE);
            } else {
                v.setVisibility(View.VISIBLE);
                ((TextView) v).setText(text);
            }
            return this;
        }

        public Builder setText(int resId, int resString) {
            // Resolves the string resource and delegates to the String overload, so the same
            // hide-on-empty rule applies.
            String text = context.getResources().getString(resString);
            setText(resId, text);
            return this;
        }

        /**
         * Same as setText(int, String), but also applies the text colour when the view is shown.
         */
        public Builder setText(int resId, String text, int color) {
            View v = getView(resId);
            if (!(v instanceof TextView)) {
                try {
                    throw new Exception("can't invoke the method setText() on not TextView");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(text) && isGone) {
                v.setVisibility(View.GONE);
            } else {
                v.setVisibility(View.VISIBLE);
                ((TextView) v).setText(text);
                ((TextView) v).setTextColor(color);
            }
            return this;
        }

        /**
         * Adds a background drawable resource to the coloured variant; colour and background are
         * only applied when the text is non-empty or isGone is false.
         */
        public Builder setText(int resId, String text, int color, int backgroundId) {
            View v = getView(resId);
            if (!(v instanceof TextView)) {
                try {
                    throw new Exception("can't invoke the method setText() on not TextView");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(text) && isGone) {
                v.setVisibility(View.GONE);
            } else {
                v.setVisibility(View.VISIBLE);
                ((TextView) v).setText(text);
                ((TextView) v).setTextColor(color);
                ((TextView) v).setBackgroundResource(backgroundId);
            }
            return this;
        }

        //设置图片(图片ID)
        public Builder setImage(int resId, int resSrc) {
            View v = getView(resId);
            if (!(v instanceof ImageView)) {
                try {
                    throw new Exception("can't invoke the method setImageResource() on not ImageView");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A resource id of 0 or less hides the image view instead of setting an image.
            if (resSrc <= 0) {
                getView(resId).setVisibility(View.GONE);
            } else {
                getView(resId).setVisibility(View.VISIBLE);
                ((ImageView) v).setImageResource(resSrc);
            }
            return this;
        }

        //设置图片(图片Bitmap)
        public Builder setImage(int resId, Bitmap bitmap) {
            View v = getView(resId);
            if (!(v instanceof ImageView)) {
                try {
                    throw new Exception("can't invoke the method setImageBitmap() on not ImageView");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A null bitmap hides the view, mirroring the empty-text rule.
            if (bitmap == null) {
                getView(resId).setVisibility(View.GONE);
            } else {
                getView(resId).setVisibility(View.VISIBLE);
                ((ImageView) v).setImageBitmap(bitmap);
            }
            return this;
        }

        //设置图片(图片URL)
        public Builder setImage(int resId, String url) {
            View v = getView(resId);
            if(!(v instanceof ImageView)){
                try{
                    throw new Exception("can't invoke the method setImageBitmap() on not ImageView");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // An empty or null URL hides the view; otherwise the image loads asynchronously with
            // the launcher icon as placeholder.
            if(TextUtils.isEmpty(url))
                getView(resId).setVisibility(View.GONE);
            else {
                getView(resId).setVisibility(View.VISIBLE);
                GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadUrlWithPlaceholder(context, url, (ImageView) v, R.mipmap.ic_launcher_round);
            }
            return this;
        }

        public Builder setVisibility(int id, int visibility) {
            View v = getView(id);
            v.setVisibility(visibility);
            return this;
        }

        //设置文字为空时是否隐藏View
        public Builder setEmptyGone(boolean isGone) {
            this.isGone = isGone;
            return this;
        }

        //全屏
        public Builder setFullScreen(boolean isFullScreen) {
            this.isFullScreen = isFullScreen;
            return this;
        }

        public Builder setKeyCodeBack(boolean isKeyCodeBack) {
            this.isKeyCodeBack = isKeyCodeBack;
            return this;
        }

        //设置弹框后背景
        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        //设置宽度
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        //设置高度
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        //设置点击空白处取消Dialog
        public Builder setCancelTouchout(boolean cancelTouchout) {
            this.cancelTouchout = cancelTouchout;
            return this;
        }

        //设置Dialog位置
        public Builder setGravity(int resGravity) {
            this.resGravity = resGravity;
            return this;
        }

        /**
         * Looks up the cache first and falls back to findViewById on the inflated layout, so
         * setView must have been called or mView is null. A missing id stores null, and the lookup
         * is retried on the next call.
         */
        public View getView(int resId) {
            View v = mViews.get(resId);
            if (v == null) {
                v = mView.findViewById(resId);
                mViews.put(resId, v);
            }
            return mViews.get(resId);
        }

        /**
         * Repeated calls return the same dialog instance, so listeners wired before or after this
         * call all see one dialog.
         */
        public CommonDialog bulid() {
            if (commonDialog == null)
                commonDialog = new CommonDialog(this);
            return commonDialog;
        }


        //设置点击列表
        public Builder setAdapter(CommonRecyclerAdapter adapter, OnDialogAdapterClickListener listener) {
            // Item clicks are forwarded with the builder's commonDialog read at click time, so the
            // listener gets the dialog once bulid() has run.
            adapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Object item, int position) {
                    if (listener != null)
                        listener.onDialogClick(commonDialog, item, position);
                }
            });
            return this;
        }
    }
}
