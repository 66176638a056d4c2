/*
 * Draws a ball bitmap that follows the finger and turns an upward swipe into a throw handed to
 * MainActivity.ballAnim. onDraw records the canvas size in maxX and maxY, which onTouchEvent uses
 * to pin the ball near the edges, so that pinning works from 0 until the first draw. Each gesture
 * gathers its move points in swipePoints, and the release decides whether a throw starts. Many
 * fields are static, so every instance shares them, including differenceX, which nextTenthX sets
 * and the release path passes on.
 */
package dorsarel.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class BallGame extends View {
	private Bitmap ball;
	static int maxX;
	private int maxY;
	static int ballW, ballH;
	Paint paint;
	Context context;
	private int xBall, yBall;
	boolean firstTimeCalc = true;
	ArrayList<Point> swipePoints;
	ArrayList<Integer> yPoints;
	RelativeLayout playGround;
	private MainActivity mainActivity;
	static Point lastPoint, thisPoint, stamPoint;
	static boolean drawingBall = true;
	private int x;
	static int y, jumpX, differenceX;
	static boolean inTargetGame = false;
	int differenceY;
	Handler handler;

	public int getxBall() {
		return xBall;
	}

	public void setxBall(int xBall) {
		this.xBall = xBall;
	}

	public int getyBall() {
		return yBall;
	}

	public void setyBall(int yBall) {
		this.yBall = yBall;
	}

	/**
	 * Each constructor calls this; it loads the ball bitmap, takes ballW from its width, resets
	 * inTargetGame and the shared points, and ends with paint set to magenta with stroke width 4.
	 */
	@SuppressLint("NewApi")
	void init() // helper function for the constructors
	{

		paint = new Paint();
		paint.setShadowLayer(ballW / 2, yBall, xBall, 0);
		yPoints = new ArrayList<Integer>();
		ball = BitmapFactory.decodeResource(getResources(), R.drawable.ball);
		mainActivity = new MainActivity();
		inTargetGame = false;
		thisPoint = new Point();
		lastPoint = new Point();
		thisPoint.set(0, 0);
		lastPoint.set(0, 0);
		ballW = ball.getWidth();
		swipePoints = new ArrayList<Point>();
		paint = new Paint();
		paint.setColor(Color.MAGENTA);
		paint.setStrokeWidth(4f);
	}

	public BallGame(Context context, Handler handler) {
		super(context);
		this.handler = handler;

		init();
	}

	public BallGame(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BallGame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// draw ball
		super.onDraw(canvas);
		maxY = canvas.getHeight();
		maxX = canvas.getWidth();

		if (drawingBall) {
			canvas.drawBitmap(ball, xBall, yBall, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		x = (int) event.getX();
		y = (int) event.getY();

		// The ball's top-left corner sits 40 px up and left of the finger; near the right edge it
		// is pinned instead, e.g. maxX 1080 and x 1050 give xBall 920.
		if (maxX - 80 < x) {
			xBall = maxX - 160;
		} else
			xBall = x - 40;

		// The top is held at 50, and within 80 px of the bottom the ball is pinned at maxY - 160;
		// otherwise y 300 gives yBall 260.
		if (50 > y) {
			yBall = 50;
		} else if (maxY - 80 < y) {
			yBall = maxY - 160;
		} else
			yBall = y - 40;

		// In the target game every touch event of any kind sets both MainActivity click flags.
		if (inTargetGame) {
			MainActivity.clicked1 = true;
			MainActivity.clicked2 = true;
		}

		// calculate path and touch point; each gesture starts a new path
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			swipePoints.clear();
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			swipePoints.add(new Point(x, y));

		}

		// A throw needs canPlayBall, more than three move points and a last step that went up the
		// screen (y falling); every release clears the points either way.
		if (MainActivity.canPlayBall && event.getAction() == MotionEvent.ACTION_UP) {

			int vecSize = swipePoints.size() - 1;

			if (swipePoints.size() > 3) {
				if (swipePoints.get(vecSize - 1).y > swipePoints.get(vecSize).y) {

					System.out.println(
							"first ever touch point: (" + swipePoints.get(0).x + "," + swipePoints.get(0).y + ")");
					System.out.println("last-1 touching point ( ): (" + swipePoints.get(vecSize - 1).x + ","
							+ swipePoints.get(vecSize - 1).y + ")");
					System.out.println(
							"last touching point ( ): (" + swipePoints.get(vecSize).x + "," + swipePoints.get(vecSize).y + ")");

					System.out.println("jump!!!!!!");
					// differenceX is the static value last set by nextTenthX, or 0 if it never
					// ran.
					MainActivity.ballAnim(getContext(), xBall, yBall, swipePoints.get(vecSize).y, differenceX,
							swipePoints.get(vecSize), swipePoints);
				}
			}
			swipePoints.clear();
		}

		// Returning true consumes the down event, which Android needs before it sends the same
		// gesture's move and up events here.
		return true;
	}

	/**
	 * Extrapolates 15 steps past thisP. The x step is the real x change minus 5; the y step is
	 * forced upward to -(width/51), or to -25 if the real step rose further. E.g. width 1020,
	 * lastP (100,500), thisP (110,480) give step (5,-20) and result (185,180).
	 */
	public Point nextTenthX(Point lastP, Point thisP) {

		System.out.println("last Point: (" + thisP.x + "," + thisP.y + ")");
		System.out.println("last Point-1: (" + lastP.x + "," + lastP.y + ")");
		differenceX = thisP.x - lastP.x;
		differenceY = thisP.y - lastP.y;
		int newDiffinthisP;

		int avgHorizontalSeg = getWidth() / 51;

		newDiffinthisP = (differenceY >= -avgHorizontalSeg ? -avgHorizontalSeg : -25);

		differenceY = newDiffinthisP;

		differenceX = differenceX - 5;
		int nextTenthX = thisP.x + (differenceX * 15);
		int nextTenthY = thisP.y + (differenceY * 15);

		Point nextTenth = new Point(nextTenthX, nextTenthY);

		System.out.println("differenceX : " + differenceX);
		System.out.println("differenceY : " + differenceY);

		for (int i = 0; i < 15; i++) {

			int ar = (i * differenceY);

			System.out.println("next " + i + " Point : (" + (thisP.x + (differenceX * i)) + "," + (thisP.y + ar) + ")");

		}

		return nextTenth;

	}

}
