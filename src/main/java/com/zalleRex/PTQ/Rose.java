/*
 * Draws a compass. One of three constructors sets up the bitmaps and the optional caption.
 * setDirection stores the latest heading and offset and asks for a redraw, after which onDraw
 * rebuilds both rotation matrices from those fields. The constructor taking a message adds a
 * caption across the top, which shifts the compass down, and sets a background.
 */
package com.zalleRex.PTQ;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.SensorManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws bmRose turned against the device heading, and bmNeedle turned by the
 * heading plus a stored offset. Both are centred on the view.
 */
public class Rose extends ImageView {
    static final int sensor = 1;
	/**
	 * Heading in whole degrees; onDraw turns bmRose by its negative.
	 */
	int direction=0;
    /**
     * Needle offset in degrees, added to the rotation. 360 is a full turn, so by default the
     * needle lines up with bmRose.
     */
    long angle=360;
    Bitmap bmNeedle, bmRose;
    Context ctx;
    /**
     * Empty means no caption, so onDraw centres the compass in the full view.
     */
    String msg="";
    Paint drawPaint;
    Paint paint;
    SensorManager sensorManager;

    /**
     * The needle from this constructor is shrunk to fit 40 by 40 pixels; the other two
     * constructors draw theirs at decoded size.
     */
    public Rose(Context context, long angle) {
        super(context);
        ctx = context;
        direction = 0;
        this.angle = angle;
        drawPaint=new Paint();
        drawPaint.setAntiAlias(false);
        drawPaint.setFilterBitmap(true);
        drawPaint.setDither(true);
       
        bmNeedle = BitmapFactory.decodeResource(getResources(),
                R.drawable.images);
        bmNeedle=(resizeImage(bmNeedle,40,40));
        bmRose = BitmapFactory.decodeResource(getResources(),
                R.drawable.compassrose);
       
    }


    /**
     * Used for layout inflation; angle keeps its default of 360.
     */
    public Rose(Context context,AttributeSet attrs) {
        super(context,attrs);
        ctx = context;
        direction = 0;
        drawPaint=new Paint();
        drawPaint.setAntiAlias(false);
        drawPaint.setFilterBitmap(true);
        drawPaint.setDither(true);
        
        bmNeedle = BitmapFactory.decodeResource(getResources(),
                R.drawable.images);
        bmRose = BitmapFactory.decodeResource(getResources(),
                R.drawable.compassrose);
       
    }
    public Rose(Context context,String message) {
        super(context);
        ctx = context;
        direction = 0;
        msg=message;
        drawPaint=new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setFilterBitmap(true);
        drawPaint.setDither(true);
                    
        bmNeedle = BitmapFactory.decodeResource(getResources(),
                R.drawable.needle);
        bmRose = BitmapFactory.decodeResource(getResources(),
                R.drawable.compas);  
        
        setBackgroundResource(R.drawable.settings);
    }


    /**
     * The caption is laid out at the view's width, and its height y pushes the centre down by
     * half: for h = 400 and a 30 pixel caption, cy = 215, the middle of the space below the
     * caption.
     */
    @Override
    public void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int y=0;
        if(msg.length()>0)
        {
             Paint textp=new Paint();
             textp.setAntiAlias(true);
             textp.setDither(true);
             textp.setColor(Color.WHITE);
             textp.setTextSize(11);
             TextPaint txtpaint = new TextPaint(textp);        
             StaticLayout sl = new StaticLayout(msg,txtpaint,w, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
             y=sl.getHeight();
             sl.draw(canvas);             
        }
        
        
        int cx = w / 2;
        int cy = h / 2+y/2;

        Matrix transform= new Matrix();
        // setTranslate then preRotate means the rotation about the bitmap's own centre happens
        // before the move, so each bitmap spins in place on (cx, cy).
        transform.setTranslate(cx - bmRose.getWidth() / 2, cy - bmRose.getHeight() / 2);
        transform.preRotate(-direction, bmRose.getWidth()/2, bmRose.getHeight()/2);
        canvas.drawBitmap(bmRose,transform,drawPaint);
        
        transform = new Matrix();
        transform.setTranslate(cx - bmNeedle.getWidth() / 2, cy - bmNeedle.getHeight() / 2);    
        // With direction 90 and angle 360 the needle turns by 270 degrees, the same as the rose's
        // -90, so it stays aligned with the rose.
        transform.preRotate(-direction+angle, bmNeedle.getWidth()/2, bmNeedle.getHeight()/2);      
        canvas.drawBitmap(bmNeedle, transform,drawPaint);
    }

    public void setDirection(int direction,long angle) {
        this.direction = direction;
        this.angle=angle;
        // invalidate asks for a later onDraw, which reads the new values from the fields.
        invalidate();

    }

    /**
     * Scales to fit pxw by pxh while keeping the aspect ratio, and never enlarges. An image 100
     * wide by 200 high fit into 40 by 40 gets height 40 and width 40*100/200 = 20. An image 200 by
     * 100 gets width 80, which is too wide, so the width becomes 40 and the height 20. Integer
     * division rounds down.
     */
    private  Bitmap resizeImage(Bitmap bitmapOrg,int pxw,int pxh) {

        // original height and width of the bitmap
          int width = bitmapOrg.getWidth();
          int height  = bitmapOrg.getHeight ();

          // requested height and width
          int newHeight = pxh;
          int newWidth = pxw;

        // ------------ resize ----------
            if (height > newHeight)
                height = newHeight;

            width = (height * bitmapOrg.getWidth ()) / bitmapOrg.getHeight ();

            if (width > newWidth)
            {
                width  = newWidth;
                height  = (width * bitmapOrg.getHeight ()) / bitmapOrg.getWidth ();
            }
            return Bitmap.createScaledBitmap(bitmapOrg,width, height, true);

    }

	
}
