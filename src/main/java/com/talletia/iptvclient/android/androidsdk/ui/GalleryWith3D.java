package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.LinearLayout;

/**
 * 主要功能描述：Gallery controls 单元
 */
public class GalleryWith3D extends Gallery
{

    private Camera m_camera = new Camera();

    private int m_iMaxRotationAngle = 80;

    private boolean isCenter = false;

    /**
     * 获取参数isCenter的值
     * @return isCenter 参数isCenter的值
     */
    public boolean isCenter()
    {
        return isCenter;
    }

    /**
     * 设置参数isCenter的值
     * @param isCenter 要设置的 isCenter
     */
    public void setCenter(boolean isCenter)
    {
        this.isCenter = isCenter;
    }

    private int m_iCoveflowCenter;

    /**
     * 初始化一个新的 GalleryWith3D 类的实例
     */
    public GalleryWith3D(Context context)
    {
        // Like the other constructors, this one enables static transformations, so
        // getChildStaticTransformation is applied.
        super(context.getApplicationContext());
        this.setStaticTransformationsEnabled(true);
    }

    /**
     * 初始化一个新的 GalleryWith3D 类的实例 
     * @param context param
     * @param attrs param
     */
    public GalleryWith3D(Context context, AttributeSet attrs)
    {
        super(context.getApplicationContext(), attrs);
        this.setStaticTransformationsEnabled(true);
    }

    /**
     * 初始化一个新的 GalleryWith3D 类的实例 
     * @param context param
     * @param attrs param 
     * @param defStyle param
     */
    public GalleryWith3D(Context context, AttributeSet attrs, int defStyle)
    {
        super(context.getApplicationContext(), attrs, defStyle);
        this.setStaticTransformationsEnabled(true);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY)
    {
        // Returns true without calling super, so a fling never scrolls the gallery.
        return true;
    }

    /**
     * @return  返回值类型：int
     */
    private int getCenterOfCoverflow()
    {
        // This is the x centre of the content area. With width 800 and padding 20/40, it is
        // (800-60)/2+20 = 390.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
                + getPaddingLeft();
    }

    /**
     * @param view param 
     * @return  返回值类型：int
     */
    private int getCenterOfView(View view)
    {
        return view.getLeft() + view.getWidth() / 2;
    }

    /**
     * (non-Javadoc)
     * @see android.widget.Gallery#getChildStaticTransformation(android.view.View,
     *      android.view.animation.Transformation)
     */
    protected boolean getChildStaticTransformation(View child, Transformation t)
    {
        final int childCenter = getCenterOfView(child);
        final int childWidth = child.getWidth();
        int rotationAngle = 0;

        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);

        // The centre is 0 until the first onSizeChanged.
        if (childCenter == m_iCoveflowCenter)
        {
            // Every child must be a LinearLayout, or the cast throws.
            transformView((LinearLayout)child, t, 0);

        }
        else
        {
            // The angle grows with distance in child widths and is not clamped. With centre 390,
            // child centre 240 and width 200: 150/200*80 = 60. Children left of centre get a
            // positive angle.
            rotationAngle = (int)((float)(m_iCoveflowCenter - childCenter)
                    / childWidth * m_iMaxRotationAngle);

            transformView((LinearLayout)child, t, rotationAngle);
        }

        return true;
    }

    /**
     * (non-Javadoc)
     * @see android.widget.Gallery#onSizeChanged(int, int, int, int)
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        m_iCoveflowCenter = getCenterOfCoverflow();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * (non-Javadoc)
     * @see android.view.ViewGroup#getChildDrawingOrder(int, int)
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i)
    {
        // The first half is drawn in order and the rest in reverse, so the middle child is drawn
        // last. With 5 children the order is 0,1,4,3,2.
        int iCenter = childCount / 2;

        if (i < iCenter)
        {
            return i;
        }
        else
        {
            return childCount - i - 1 + iCenter;
        }
    }

    /**
     * @param linearLayout param
     * @param t param
     * @param rotationAngle param
     * @return  返回值类型：void
     */
    private void transformView(LinearLayout linearLayout, Transformation t,
            int rotationAngle)
    {
        // The camera is shared, so save/restore makes each child start from an unmoved camera.
        m_camera.save();
        Matrix imageMatrix = t.getMatrix();
        int imageHeight = linearLayout.getHeight();
        int imageWidth = linearLayout.getWidth();
        int rotation = Math.abs(rotationAngle);

        m_camera.translate(0.0f, 0.0f, 50.0f);

        // As the angle of the view gets less, zoom in
        if (rotation != 0)
        {
            // An off-centre child is shifted 45 in x, with the sign opposite to its angle, and
            // pushed back by |angle| in z. At 60 degrees the total depth is 110.
            int zoomAmount = (rotationAngle > 0) ? 45
                    : -45;
            m_camera.translate(-zoomAmount, 0.0f, rotation);

        }

        // No rotation is applied, so the angle affects only translation.
        m_camera.rotateY(0);
        m_camera.getMatrix(imageMatrix);
        // Translating before and after makes the transform pivot on the child's centre.
        imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
        imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));
        m_camera.restore();
    }
}
