/*
 * Adds an autocomplete popup list to an EditText and shows it below an anchor layout inside a
 * parent RelativeLayout or LinearLayout. The caller first gives the parent with setParentalLayout
 * and the popup's layout and view ids with setPopwLayout, then calls setAdapter. After that,
 * showPopView and hidePopView can run. The popup is inflated once and added to the parent on the
 * first showPopView call, with animation only when its visibility actually changes. Clicks on list
 * items, the clear icon and the text under the list all go to the single MyOnClick listener.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

/**
 * 
 *自动联想的控件
 */
public class AutoAssociateEditText extends EditText
{
    private static final String LOG_TAG = "AutoAssociateTextView";

    private Context mcontext = null;

    private MyTextWatcher myTextWatcher = null;

    private MyOnClick myOnClick = null;

    /**
     * Also serves as a flag that the popup was already added: showPopView calls addPopView only
     * while this is null.
     */
    private RelativeLayout.LayoutParams layoutParams = null;

    /**
     * Inflated once by setPopwLayout and reused after that; most public methods dereference it, so
     * setPopwLayout must run first.
     */
    private View popView = null;

    private ListView mlistView = null;

    private BaseAdapter mAdapter = null;

    // 外来adapter
    private BaseAdapter mOtherAdapter = null;

    private RelativeLayout relativeLayout = null;

    private LinearLayout linearLayout = null;

    // 是否是relativelayout
    private boolean isRLayout = false;

    // 底部清除按钮
    private ImageView mbtnClearAll = null;

    // 清除全部字符
    private TextView mtxtName = null;

    // 底部布局
    private LinearLayout mllayoutBottomClear = null;

    private Animation mShowAction = null;

    private Animation mHiddenAction = null;

    // 锚点
    private LinearLayout mllayoutAnchor = null;

    public interface MyTextWatcher
    {
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after);

        public void onTextChanged(CharSequence s, int start, int before,
                int count);

        public void afterTextChanged(Editable s);
    }

    /**
     * One listener gets both list item clicks (onListItemClick) and clicks on the bottom clear
     * icon and text (onClick).
     */
    public interface MyOnClick
    {
        public void onListItemClick(ListView l, View v, int position, long id);

        public void onClick(View v);
    }

    public AutoAssociateEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.mcontext = context;

        // Scales from zero to full size around a pivot at the horizontal centre and top edge, so
        // the popup unfolds downward from the anchor over 200 ms; mHiddenAction runs the same path
        // in reverse.
        mShowAction = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.0f);
        mShowAction.setDuration(200);
        mHiddenAction = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.0f);
        mHiddenAction.setDuration(200);

    }

    /**
     * Any other parent type is only logged, and the previous parent and isRLayout are left as they
     * were.
     */
    public void setParentalLayout(ViewGroup parentagetView)
    {
        if (parentagetView instanceof RelativeLayout)
        {
            relativeLayout = (RelativeLayout) parentagetView;
            isRLayout = true;
        }
        else if (parentagetView instanceof LinearLayout)
        {
            linearLayout = (LinearLayout) parentagetView;
            isRLayout = false;
        }
        else
        {
            LogEx.e(LOG_TAG, "Layout must be RelativeLayout or LinearLayout");
        }
    }

    public void setAdapter(BaseAdapter adapter, int SSID)
    {
        // SSID 0 shows the bottom clear bar and 1 hides it; any other value leaves its visibility
        // unchanged. mllayoutBottomClear and mlistView come from setPopwLayout, so that call must
        // come first.
        if (SSID == 0)
        {
            mllayoutBottomClear.setVisibility(View.VISIBLE);
        }
        else if (SSID == 1)
        {
            mllayoutBottomClear.setVisibility(View.GONE);
        }

        this.mAdapter = adapter;
        mlistView.setAdapter(mAdapter);
    }

    public void addMyTextWatcher(MyTextWatcher watcher)
    {
        this.myTextWatcher = watcher;
    }

    public void removeMyTextWatcher()
    {
        myTextWatcher = null;
    }

    public void addMyOnClick(MyOnClick watcher)
    {
        this.myOnClick = watcher;
    }

    public void MyOnClick()
    {
        // Clears the listener set by addMyOnClick; later list or bottom clicks then reach a null
        // listener.
        myOnClick = null;
    }

    public void hidePopView()
    {
        // Acts only when the popup is VISIBLE, so repeated calls do not replay the hide animation.
        if (popView.getVisibility() == View.VISIBLE)
        {
            popView.startAnimation(mHiddenAction);
            popView.setVisibility(View.GONE);
        }
    }

    public void showPopView()
    {
        // The popup is added to the parent lazily on the first call, so the anchor must already be
        // laid out by then, because its width and position size the popup.
        if (layoutParams == null)
        {
            addPopView();
        }
        if (popView.getVisibility() == View.GONE)
        {
            popView.startAnimation(mShowAction);
            popView.setVisibility(View.VISIBLE);
        }
    }

    public int getPopViewVisibility()
    {
        return popView.getVisibility();
    }

    private void addPopView()
    {
        // Width is the anchor width minus the smaller of the scaled 34-pixel height and width. For
        // example, an anchor 600 wide with scaled values 30 and 32 gives 570. leftMargin below
        // shifts the popup right by the smaller scaled 17-pixel value, such as 15. The params are
        // assigned before the isShown and parent checks, so a call made before a parent is set is
        // never retried.
        layoutParams = new RelativeLayout.LayoutParams(
                mllayoutAnchor.getWidth()
                        - (DisplayManager.getRealHeight(34) < DisplayManager
                                .getRealWidth(34) ? DisplayManager
                                .getRealHeight(34) : DisplayManager
                                .getRealWidth(34)),
                DisplayManager.getRealHeight(346));
        if (!popView.isShown())
        {
            // Places the popup's top at the anchor's bottom edge, inside the parent's coordinates.
            layoutParams.topMargin = mllayoutAnchor.getBottom();
            LogEx.d(LOG_TAG, "getHeight()" + getHeight());
            layoutParams.leftMargin = mllayoutAnchor.getLeft()
                    + (DisplayManager.getRealHeight(17) < DisplayManager
                            .getRealWidth(17) ? DisplayManager
                            .getRealHeight(17) : DisplayManager
                            .getRealWidth(17));
            if (isRLayout)
            {
                if (relativeLayout != null)
                {
                    relativeLayout.addView(popView, layoutParams);
                    relativeLayout.bringToFront();
                }
            }
            else
            {
                if (linearLayout != null)
                {
                    linearLayout.addView(popView, layoutParams);
                    linearLayout.bringToFront();
                }
            }

            popView.setFocusable(true);
        }
    }

    public boolean isListShowing()
    {
        // isShown is true only when the popup and all of its ancestors are visible and it is
        // attached to a window. getPopViewVisibility checks only the popup's own flag.
        return popView.isShown();
    }

    /**
     * All int arguments are resource ids: the popup layout, then the list, clear icon, bottom bar
     * and text views inside it. Later calls keep the first inflated popup and look the views up
     * again in it.
     */
    public void setPopwLayout(int resultlist, int popListView, int mclear,
            int bottomClear, int txtName, LinearLayout mllayoutAnchor)
    {
        if (popView == null)
        {
            popView = View.inflate(mcontext, resultlist, null);
        }
        // Starting GONE makes the first showPopView pass its GONE check and play the show
        // animation.
        popView.setVisibility(View.GONE);

        mlistView = (ListView) popView.findViewById(popListView);
        mlistView.setFadingEdgeLength(40);
        mlistView.setVerticalFadingEdgeEnabled(true);

        mbtnClearAll = (ImageView) popView.findViewById(mclear);
        DisplayManager.scaleView(mbtnClearAll);

        mllayoutBottomClear = (LinearLayout) popView.findViewById(bottomClear);
        DisplayManager.scaleView(mllayoutBottomClear);

        mtxtName = (TextView) popView.findViewById(txtName);
        DisplayManager.scaleView(mtxtName);

        BottomWidgetOnClickListener mOnclick = new BottomWidgetOnClickListener();

        mtxtName.setOnClickListener(mOnclick);
        mbtnClearAll.setOnClickListener(mOnclick);

        mlistView.setItemsCanFocus(true);
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> l, View v, int position,
                    long id)
            {
                // Called with no null check, so addMyOnClick must have been called before the user
                // can click an item.
                myOnClick.onListItemClick((ListView) l, v, position, id);
            }
        });

        this.mllayoutAnchor = mllayoutAnchor;
    }

    /**
     * Shared by the clear icon and the text view; it forwards their clicks to myOnClick.onClick,
     * which also has no null check.
     */
    class BottomWidgetOnClickListener implements OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            myOnClick.onClick(v);
        }
    }

}
