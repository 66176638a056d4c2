/*
 * Runs the main game screen: a timed 20-second round in which a finished swipe becomes a thrown
 * ball, followed by a 9-second up-or-down bet on a value kept by the shared game-data object.
 * onCreate wires the views, sound players, redraw thread and graph fragment. onClick then drives
 * the flow: the play button starts the round timer, whose end either shows the win dialog and
 * unlocks call and put, or resets the screen. Call and put run playForJackput, which compares the
 * current value against the target, shows a result dialog and calls restartGame. Much of the state
 * is static so that the static ballAnim and the timers can reach it, and timed steps are chained
 * on one Handler with fixed millisecond delays.
 */
package dorsarel.game;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as its own click listener: onClick switches on the view id for each view registered in
 * onCreate, and a view without a case, such as the ball game layout, falls to default and does
 * nothing.
 */
@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    Animation animation1;
    Animation animationrr;
    AnimationDrawable hand;
    ImageView handAnim;
    RelativeLayout textlLayout;

    RelativeLayout allScreen;
    LinearLayout gg;
    /**
     * Set by the call and put buttons but read only when the bet countdown ends; true means the
     * bet wins when the current value finishes above the value to play on.
     */
    boolean isCall;
    // main UI objects
    private static int xLayout, yLayout;
    static boolean tr;
    static Button walk;
    /**
     * A Boolean that playingTarget unboxes, so onCreate must have set it before playingTarget
     * runs, or the unboxing throws.
     */
    static Boolean playingClick;
    RelativeLayout graph;
    /**
     * Static players shared with the static sound helpers; onCreate releases the previous
     * activity's players and creates new ones.
     */
    static MediaPlayer crowdlater, ding, wingra,tot,crowdSound;
    static MediaPlayer click,bellring,goal;
    /**
     * ringW and ringH are half the game view's width and height, set only when play is pressed, so
     * they stay 0 until the first round; ballW is the decoded ball bitmap width in pixels.
     */
    static int ballW,ringW, ringH;
    static ImageView BasketRing;
    ImageView arrowL,arrowR;
    /**
     * Bounds of the goal window, in pixels, that ballAnim computes for each throw; the delayed
     * drop after a goal reuses hp and hm.
     */
    static int wp,wm,hp,hm;
    static int t;
    LinearLayout p2;
    /**
     * True while a round runs; the round timer's onFinish clears it, and a missed throw restores
     * shooting only while it is still true.
     */
    static boolean gamealive = true;
    GraphFragmentGold fragmentGold;
    /**
     * The 15 path points that next30 built for the most recent throw; ballAnim tests each of them
     * against the goal window.
     */
    static ArrayList<Point> p;
    static Boolean clicked1, clicked2;
    Boolean playingTarget1;
    static TextView pScore;
    static TextView timeTv;
    static ImageView salBall;
    /**
     * Read when the round timer finishes to pick the won or lost branch, and cleared there so the
     * next round starts as not won.
     */
    static boolean didWon=false;
    static RelativeLayout basketballRingLayout;
    /**
     * Controls the call/put glow in wonCase: while false the two buttons alternate their glow
     * images, while true both show plain images.
     */
    static boolean pressed;
    /**
     * The current round timer, kept in a field so that onResume can cancel a round still running
     * from before.
     */
    static CountDownTimer gameTime;
    /**
     * Cycles 1, 2, 3 and back to 1 over goals; each goal passes the value it had before the
     * increment to a new WinBarThread.
     */
    static int wins;
    static Handler handler;
    int ballH;
    static boolean goalDecider = false;
    static boolean didtot=true;
    // if App down
    boolean destroyed;
    private BallGame game;

    /**
     * Volatile because the GameAlive thread polls it while the UI thread clears it in onDestroy;
     * without it, the loop might never see the change.
     */
    private volatile boolean isOn;
    static int erl;
    /**
     * Gate for shooting: set false during each throw and outside rounds, and set back to true once
     * a throw has settled.
     */
    static boolean canPlayBall;
    static int[] viewLocation;
    private int sb1Result;
    // full screen controls
    private SmartImageView myImageBanner;
    static ImageView iv;
    TextView instructions;
    Bitmap ballg;
    TextView timeLeft;

    static int targetScoreX;
    static int targetScoreY;
    static int targetSecc;
    static int ballSecc;
    static int whichLose ;
    /**
     * Shared across throws; each animation step replaces it with a new AnimatorSet.
     */
    static AnimatorSet anim;
    static AnimatorSet anim2;
    TextView oppScore ;
    private FragmentManager fragmentManager = getSupportFragmentManager();
    private Button signup ;
    static AnimationDrawable crowd;
    static FragmentManager fm;
    static ImageButton call;
    static ImageButton put;
    static ProgressBar  winBar;
    static AnimatorSet startingAnim;
    /**
     * A separate BallGame from the view in the layout, built in onCreate with the shared handler;
     * ballAnim uses only its nextTenthX to extend a swipe.
     */
    static BallGame bGame;
    boolean explenation =true;
    /**
     * Container that each thrown ball ImageView is added to and removed from.
     */
    static RelativeLayout ballGameLayout;
    @Override
    // when app starts we run this method.
    @SuppressLint("NewApi") protected void onCreate(Bundle savedInstanceState) {
        // show main UI of the app
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call below, or each lookup returns
        // null.
        setContentView(R.layout.activity_main);
        ballGameLayout = (RelativeLayout)findViewById(R.id.ballGame);
        // get all full screen controls and set click listeners on them
        myImageBanner = (SmartImageView) findViewById(R.id.my_main_banner);
        myImageBanner.setImageUrl("http://www.game-banner.example/images/gamebanner.png");
        myImageBanner.setOnClickListener(this);
        oppScore =(TextView)findViewById(R.id.oppScore);
        pScore =(TextView)findViewById(R.id.pScore);
        game = (BallGame)findViewById(R.id.ballGame1);
        playBtn = (Button)findViewById(R.id.playBtn);
        allScreen =(RelativeLayout)findViewById(R.id.RelativeLayout1);
        // The screen background is cast to an AnimationDrawable; goals and finished bets stop and
        // restart it so it replays from its first frame.
        crowd = (AnimationDrawable) allScreen.getBackground();
        walk=(Button)findViewById(R.id.walk);
        gg=(LinearLayout)findViewById(R.id.gg);
        basketballRingLayout =(RelativeLayout)findViewById(R.id.baskerRingLayout);
        call=(ImageButton)findViewById(R.id.button_call);
        put=(ImageButton)findViewById(R.id.button_put);
        call.setOnClickListener(this);
        put.setOnClickListener(this);
        timeLeft=(TextView)findViewById(R.id.timeLeft);
        instructions =(TextView)findViewById(R.id.instructions);
        // Registered as a click target, but onClick has no case for its id.
        ballGameLayout.setOnClickListener(this);
        playBtn.setOnClickListener(this);
        BasketRing=(ImageView)findViewById(R.id.basketRing);
        timeTv=(TextView)findViewById(R.id.timeTv);
        destroyed =false;
        p2=(LinearLayout) findViewById(R.id.p2);
        textlLayout=(RelativeLayout)findViewById(R.id.textLayout);
        handAnim=(ImageView)findViewById(R.id.handanims);
        graph=(RelativeLayout) findViewById(R.id.graph1);
        walk.setOnClickListener(this);
        findViewById(R.id.button_log_off).setOnClickListener(this);
        pressed=false;
        // Static flag on BallGame, kept off until the play button turns the ball on.
        BallGame.drawingBall=false;
        // Built on the UI thread, so every runnable posted through it runs on the UI thread; it is
        // stored statically so ballAnim can schedule its steps.
        handler = new Handler();
        // The players are static, and timers that outlive an activity still play through them, so
        // the previous activity's players are released here, just before new ones replace them.
        if (crowdSound != null) crowdSound.release();
        if (ding != null) ding.release();
        if (wingra != null) wingra.release();
        if (crowdlater != null) crowdlater.release();
        if (tot != null) tot.release();
        if (bellring != null) bellring.release();
        if (click != null) click.release();
        if (goal != null) goal.release();
        // MediaPlayer.create returns an already prepared player (or null on failure), so the
        // helpers can call start without preparing first.
        crowdSound = MediaPlayer.create(getApplicationContext(), R.raw.cro);
        ding=MediaPlayer.create(getApplicationContext(), R.raw.time);
        wingra=MediaPlayer.create(getApplicationContext(), R.raw.wininggraph);
        crowdlater=MediaPlayer.create(getApplicationContext(), R.raw.crowedlater);
        tot=MediaPlayer.create(getApplicationContext(), R.raw.toturial);
        bellring=MediaPlayer.create(getApplicationContext(),R.raw.bellring);
        click =  MediaPlayer.create(getApplicationContext(),R.raw.click);
        goal = MediaPlayer.create(getApplicationContext(),R.raw.shots);

        bGame = new BallGame(getApplicationContext(),handler);
        clicked1 =false;
        isOn = true ;
        playingClick = false;
        // run the game thread that keeps redrawing the ball game view
        GameAlive alive = new GameAlive();
        alive.start();
        fragmentGold = new GraphFragmentGold();
        // Puts fragmentGold into the graph container; playForJackput later calls hideNotes and
        // changingBackground on this same instance.
        replaceGraph(fragmentGold);
        arrowL = (ImageView)findViewById(R.id.arrowL);
        arrowR = (ImageView)findViewById(R.id.arrowR);
        canPlayBall =false;
        animation1 = AnimationUtils.loadAnimation(this, R.animator.nums);
        ballg = BitmapFactory.decodeResource(getResources(), R.drawable.ball);
        // Width of the ball image in bitmap pixels; the goal window in ballAnim is sized from this
        // value.
        ballW=ballg.getWidth();
        fm=getSupportFragmentManager();
        // Call and put stay disabled and dimmed until a won round calls enableCallPut.
        disableCallPut();
        // The bet countdown digits stay invisible until playForJackput makes them visible.
        timeLeft.setAlpha(0.0f);
        call.setAlpha(0.4f);
        put.setAlpha(0.4f);
        Typeface.createFromAsset(getAssets(), "calcuatlor.ttf");

        Typeface sport= Typeface.createFromAsset(getAssets(), "sports.ttf");
        Typeface numFont = Typeface.createFromAsset(getAssets(), "sport.ttf");
        Typeface score = Typeface.createFromAsset(getAssets(), "dot.ttf");
        Typeface buttonsFont = Typeface.createFromAsset(getAssets(), "CollegiateBlackFLF.ttf");
        pScore.setTypeface(score);
        oppScore.setTypeface(score);
        timeTv.setTypeface(score);
        playBtn.setTypeface(buttonsFont);
        walk.setTypeface(buttonsFont);
        playBtn.setTextColor(Color.WHITE);
        walk.setTextColor(Color.WHITE);

        // Frame animation of the swipe hint that walkTro shows.
        hand =(AnimationDrawable)handAnim.getBackground();

        instructions.setTypeface(sport);
        timeLeft.setTypeface(numFont);
        // Pulses the instructions until play or the tutorial starts, each of which cancels it and
        // hides the text.
        animationrr = AnimationUtils.loadAnimation(this, R.animator.fadeoutin);
        instructions.setAnimation(animationrr);
        animationrr.start();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1500);

    }
    // button press
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_log_off:
                // show progress spinner to the user
                openDisconnectingDialog();
                ParseUser parseUser = ParseUser.getCurrentUser();
                // save the user in the background, then log out
                parseUser.saveInBackground(new SaveCallback() {

                    @Override
                    public void done(ParseException e) {
                        // e is never checked, so logout, the move to LogInActivity and finish
                        // happen even when the background save failed.
                        ParseUser.logOut();
                        Intent intent = new Intent(getApplicationContext(),
                                LogInActivity.class);
                        startActivity(intent);
                        // The dialog is dismissed before finish so it is not left attached to a
                        // finishing activity.
                        pd.dismiss();
                        finish();
                    }
                });
                break;
            case R.id.my_main_banner:
                //start browser with given url, sending the user to the page
                String url = "http://www.game-banner.example/go/game.php";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                break;
            case R.id.walk:
                // The click sound plays first, and then the tutorial sequence starts.
                clickPlay();
                walkTro(true);
                break;
            case R.id.playBtn:
                // Puts the ball at the left edge, 80% of the way down the view, before the round
                // begins.
                stattingBallPostion();
                clickPlay();
                timeTv.setText("00:00");
                timeTv.setTextColor(Color.WHITE);
                toturialdisable();
                instructions.clearAnimation();
                instructions.setAlpha(0.0f);
                animationrr.cancel();
                timeTv.setTextColor(Color.WHITE);
                // Play stays disabled for the whole round; the lost branch in onFinish, or the end
                // of a bet, enables it again.
                playDisable();
                // Each round starts the win-bar counter at 1.
                wins=1;
                canPlayBall = true;
                game.drawingBall =true;
                // Taken from the laid-out view; if the view has not been measured yet, both are 0
                // and the goal window in ballAnim shrinks toward the top-left corner.
                ringH = game.getHeight()/2;
                ringW = game.getWidth()/2;
                gamealive=true;


                // Runs about 21 s with 1 s ticks; T starts at 20, so the first tick shows 00:20
                // and later ticks count down toward 00:00, although the timer may drop the last
                // tick when less than one interval remains.
                gameTime = new CountDownTimer(21000, 1000) {
                    int T=20;
                    int z = 1;
                    public void onTick(long millisUntilFinished) {
                        // Zero-pads single digits: T=7 shows "00:07", while T=12 shows "00:12".
                        if (T <=9) {
                            timeTv.setText("00:0"+T);
                        }
                        else
                            timeTv.setText("00:"+T);
                        T--;
                        // After the decrement, once T reaches 4 or less, each tick flips z between
                        // 1 and 2, so the clock alternates red and white every second.
                        if(T<=4) {
                        switch (z) {
                            case 1:
                                timeTv.setTextColor(Color.RED);
                                z++;
                                break;
                            case 2:
                                timeTv.setTextColor(Color.WHITE);
                                z--;
                                break;
                            default:
                                break;

                        }
                    }
                }
                    public void onFinish() {

                        // destroyed is true between onPause and onResume, so a round that ends
                        // while paused skips every step below, including the bell and clearing
                        // gamealive.
                        if (!destroyed) {
                        // A second cleanup 1500 ms later turns off drawing and shooting and
                        // removes the last ball, catching a throw whose own delayed steps were
                        // still in flight at the end.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                game.drawingBall=false;
                                canPlayBall = false;
                                ballGameLayout.removeView(iv);
                            }
                        }, 1500);
                        // Won branch: turns off play, enables the bet buttons, starts their glow
                        // and shows the win dialog.
                        if (didWon ) {
                            timeTv.setText("00:0"+T);
                            timeTv.setTextColor(Color.GREEN);
                            canPlayBall =false;
                            ballGameLayout.removeView(iv);
                            game.drawingBall=false;
                            enableCallPut();
                            didWon=false;
                            timeTv.setText("Bet Now!");
                            enableCallPut();
                            wonCase();
                            // Must follow enableCallPut, which sets pressed to true; clearing it
                            // lets the wonCase glow run until call or put is pressed.
                            pressed=false;
                            YouWonDialogFragment youWonDialogFragment = new YouWonDialogFragment();
                            youWonDialogFragment.setCancelable(true);
                            youWonDialogFragment.show(fm, "");
                            game.drawingBall =false;
                            canPlayBall =false;

                        } else {
                            // Lost branch: resets the clock and score text and enables play and
                            // the tutorial for another round.
                            timeTv.setText("00:00");
                            timeTv.setTextColor(Color.WHITE);
                            canPlayBall =false;
                            ballGameLayout.removeView(iv);
                            game.drawingBall=false;
                            pScore.setText("97");
                            playEnable();
                            toturialEnable();
                            game.drawingBall=false;
                            canPlayBall =false;
                        }

                        // Clearing gamealive here stops any pending missed-throw step from turning
                        // shooting back on.
                        bellring.start();
                        gamealive=false;
                        }

                    }
                }.start();
                break;
            case R.id.button_put:
                // isCall is assigned after playForJackput returns, which works because the
                // countdown reads it only in onFinish, nine seconds later.
                playForJackput();
                clickPlay();
                pressed =true;
                isCall=false;
                break;
            case R.id.button_call:
                playForJackput();
                pressed = true;
                isCall=true;
                clickPlay();
                break;
            default:
                break;
        }
    }
    /**
     * Shows the sign-up dialog fragment; it is cancelable, so back or a touch outside closes it.
     */
    public void openSignUpScreen(){
        SignUpScreenFragment signUpScreenFragment = new SignUpScreenFragment();
        FragmentManager fm = getSupportFragmentManager();
        signUpScreenFragment.setCancelable(true);
        signUpScreenFragment.show(fm, "");
    }
    /**
     * Created afresh on each logout and dismissed by the save callback.
     */
    private ProgressDialog pd;
    // open openDisconnectingDialog.
    private void openDisconnectingDialog() {
        pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.logout));
        // Not cancelable, so the spinner stays until the save callback dismisses it.
        pd.setCancelable(false);
        pd.show();
    }
    // on resume method on life cycle
    @Override
    protected void onResume() {
        // Cancels a round timer left running, so that it cannot finish on the reset screen;
        // restartGame then restores the idle state.
        if (gameTime != null)
            gameTime.cancel();
        restartGame();
        timeTv.setTextColor(Color.WHITE);

        destroyed =false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Marks the activity as away, so the round timer's onFinish does nothing while it is
        // paused.
        destroyed =true;

        super.onPause();
    }
    // on destroy this fun
    @Override
    protected void onDestroy() {
        // Ends the GameAlive loop after its current sleep.
        isOn = false;
        clicked1=true;
        clicked2=true;
        playingTarget1=false;

        destroyed =true;
        super.onDestroy();
    }
    // function for playing target if it is cliked
    static void playingTarget(){
        // Consumes a pending click: when playingClick is set, it marks both targets clicked and
        // clears the flag, so a second call does nothing.
        if(playingClick){
            clicked1=true;
            clicked2=true;
            playingClick =false;
        }
    }
    // throws the ball along the swipe and decides whether it scores
    static void ballAnim(Context context,  int x, int y, int lastY, int diffX,Point lastUpP, ArrayList<Point>swipePoints ) {

        boolean goal = false;
        // Each throw replaces the static iv, so later removeView calls act on the newest ball.
        iv = new ImageView(context);
        // give resource to ImageView
        iv.setImageResource(R.drawable.ball);
        // set layout for ImageView
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


        System.out.println("X:  "+x+"  Y:  "+y);
        // Added with no position rules; the x and y animators below move it from its top-left
        // placement.
        ballGameLayout.addView(iv, lp);
        tracker=true;
        // swipePoints needs at least two points, because the last two are passed to nextTenthX;
        // with fewer, get(i-1) is out of range.
        int i=swipePoints.size()-1;
        Point nextX=bGame.nextTenthX(swipePoints.get(i-1),swipePoints.get(i));
        // Resting line for a missed ball, one seventh of the height above the bottom: a height of
        // 1400 gives 1400 - 200 = 1200.
        int ballEnd=ballGameLayout.getHeight() -ballGameLayout.getHeight()/7;
        Point fianlP= new Point(nextX.x +diffX*15,ballEnd) ;
        // next point
        System.out.println(BallGame.differenceX+" difff**");
        // Builds 15 points that start at nextX and step toward ballEnd, moving
        // BallGame.differenceX horizontally on each step.
        p = next30(fianlP,nextX,BallGame.differenceX);
        goalDecider =true;
           canPlayBall = false;
        boolean  firstTimeCalc= true ;
        if(firstTimeCalc) {
            System.out.println("ringH "+ ringH);
            System.out.println("ringW "+ ringW);
            System.out.println("ballW "+ ballW);
            // Example with a 1080x1600 view and ballW = 90: ringW = 540 and ringH = 800, so wp =
            // 570, wm = 510, hp = 400 + 15 = 415 and hm = (int)(400 - 20.0) = 380.
            wp = ringW+(ballW/3);
            wm = ringW-(ballW/3);
            hp=(ringH/2)+(ballW/6);
            hm=(int) ((ringH/2)-(ballW/4.5));
            System.out.println((hp-hm)+" hp-hm");
        }
        System.out.println("wp=MainActivity.ringWd+ballW/2: "+wp);
        System.out.println("wm= MainActivity.ringW-ballW/2: "+wm);
        System.out.println("int hp=MainActivity.ringH+ballW/2: "+hp);
        System.out.println("int hm=MainActivity.ringH-ballW/2: "+hm);

        goalDecider =false;
        // Tests all 15 path points, and setting k to 15 ends the loop at the first hit; p always
        // has exactly 15 points, so get(k) stays in range.
        for(int k=0;k<15;k++){
            System.out.println("p inside ballGame "+(k+15)+")"+p.get(k).x+" , "+p.get(k).y);
            // Uses the ball's centre (top-left plus ballW/2) with strict bounds; in the example
            // above, a centre at x 520 and y 400 scores, while x 510 does not.
            if(p.get(k).x+ballW/2 < wp && p.get(k).x+ballW/2 > wm && p.get(k).y+ballW/2 < hp &&  p.get(k).y+ballW/2 > hm){
                goal=true;
                System.out.println("yeyey sal");
                System.out.println("Goal point: ("+p.get(k).x+" , "+p.get(k).y+")");
                k=15;
            }

        }

        // Goal timeline, in milliseconds after the throw: 430 to reach nextX, 470 drop, 600 sound,
        // 680 hide the ball and replay the ring, 1100 win bar and crowd, 1540 shooting back on.
        if(goal) {
            ObjectAnimator ballUpY= ObjectAnimator.ofFloat(iv, "y", y,nextX.y);
            // relaxing duration of ball
            ballUpY.setDuration(430);

            ObjectAnimator balldownX =
                    ObjectAnimator.ofFloat(iv, "x",x,nextX.x);
            balldownX.setDuration(430);

            ObjectAnimator ballRotation =
                    ObjectAnimator.ofFloat(iv, "rotation", 210);
            ballRotation.setDuration(430);

            ObjectAnimator scaleDownX =
                    ObjectAnimator.ofFloat(iv, "scaleX",0.7f );
            scaleDownX.setDuration(430);

            ObjectAnimator scaleDownY =
                    ObjectAnimator.ofFloat(iv, "scaleY", 0.7f );
            scaleDownY.setDuration(430);
            // Drawing of the swipe ball stays off while the thrown copy flies.
            BallGame.drawingBall =false;
            anim = new AnimatorSet();
            anim.playTogether(ballUpY,balldownX,scaleDownX,scaleDownY,ballRotation);
            anim.start();
            t=lastY;

                System.out.println("wp+((wm-wp)/2): "+wp+(wm-wp)/2);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // hp + (hm - hp) reduces to hm, so the ball moves to the top edge of the goal
                    // window.
                    ObjectAnimator balldownY= ObjectAnimator.ofFloat(iv, "y", hp+(hm-hp));
                    balldownY.setDuration(300);
                    ObjectAnimator balldownXx =
                            ObjectAnimator.ofFloat(iv, "x",wp+(wm-wp)/2);
                    balldownXx.setDuration(300);
                    anim = new AnimatorSet();
                    anim.playTogether(balldownY);
                    anim.start();
                }

            }, 470);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.goal.start();}

            }, 600);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // stop before start makes the ring's frame animation replay from its first
                    // frame, even if it was still running.
                    AnimationDrawable salAnim = (AnimationDrawable)BasketRing.getBackground();
                    iv.setAlpha(0.0f);
                    ballGameLayout.removeView(iv);
                    salAnim.stop();
                    salAnim.start();
                }

            }, 680);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The thread gets the count before the increment, so successive goals pass 1,
                    // 2, 3, 1 and so on.
                    WinBarThread wbt = new WinBarThread(handler,pScore,wins,gameTime,timeTv,fm);
                    wbt.start();
                    wins++;
                    if(wins==4)
                        wins=1;
                    // playing sound after the ball in the basket and start crowd and ring sound
                    crowd.stop();
                    crowd.start();
                    playingCrowd();
                }

            }, 1100);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Runs last, after every earlier goal step, so a new throw cannot start while
                    // this ball is still being animated.
                    BallGame.drawingBall =true;
                    canPlayBall = true;

                }

            }, 1540);

        }
        else{
            // Miss timeline: the rise takes 500 ms while x, rotation and the shrink to half size
            // take 1200 ms, so the ball drifts sideways as it falls.
            ObjectAnimator ballUpY= ObjectAnimator.ofFloat(iv, "y", y,nextX.y);
            // relaxing duration of ball
            ballUpY.setDuration(500);

            ObjectAnimator balldownX =
                    ObjectAnimator.ofFloat(iv, "x",x,nextX.x);
            balldownX.setDuration(1200);

            ObjectAnimator ballRotation =
                    ObjectAnimator.ofFloat(iv, "rotation", 300);
            ballRotation.setDuration(1200);

            ObjectAnimator scaleDownX =
                    ObjectAnimator.ofFloat(iv, "scaleX",0.5f );
            scaleDownX.setDuration(1200);

            ObjectAnimator scaleDownY =
                    ObjectAnimator.ofFloat(iv, "scaleY", 0.5f );
            scaleDownY.setDuration(1200);
            BallGame.drawingBall =false;
            anim = new AnimatorSet();
            anim.playTogether(ballUpY,balldownX,scaleDownX,scaleDownY,ballRotation);
            anim.start();
            t=lastY;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Drops to the same resting line as ballEnd, one seventh above the bottom of
                    // the layout.
                    ObjectAnimator balldownY= ObjectAnimator.ofFloat(iv, "y", ballGameLayout.getHeight() -ballGameLayout.getHeight()/7);
                    // relaxing duration of ball
                    balldownY.setDuration(800);

                    anim = new AnimatorSet();
                    anim.playTogether(balldownY);
                    anim.start();

                }

            }, 500);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Once the round has ended, the ball is left for the round timer's delayed
                    // cleanup instead of shooting being turned back on.
                    if(gamealive){
                        canPlayBall = true;
                        ballGameLayout.removeView(iv);
                        BallGame.drawingBall =true;
                    }

                }

            }, 1400);

        }


    }
    /**
     * Swaps the fragment in the graph container, using slide animations for both enter/exit and
     * the back-stack pop.
     */
    private void replaceGraph(Fragment fragment) {
        FragmentTransaction transaction;
        transaction = fragmentManager.beginTransaction();

        transaction.setCustomAnimations(R.animator.slide_in_right,  R.animator.slide_in_left,  R.animator.slide_in_left_exit,  R.animator.slide_in_right_exit);
        transaction.replace(R.id.graph, fragment);
        transaction.commit();
    }
    // calc 15 points of the ball path
    static ArrayList<Point> next30(Point the30Point, Point the15Point, int diffxx){

        ArrayList<Point>xDown=new ArrayList<Point>();
        // Integer step, truncated toward zero: from y 400 to y 1000 gives dY = 40, so the points
        // run from y 400 to 400 + 40*14 = 960.
        int dY= (the30Point.y-the15Point.y)/15;
        for(int i=0;i<15;i++){
            // x moves by a fixed diffxx per step: with a start x of 300 and diffxx of -5, x runs
            // 300, 295 and so on down to 230.
            Point p= new Point( the15Point.x+diffxx*(i),the15Point.y+dY*(i)) ;
            System.out.println("p "+(i+15)+" : x:( "+p.x+" , y: "+p.y+")");
            xDown.add(p);
        }
        return xDown;
    }
    /**
     * Makes the bet buttons active and fully opaque; it also sets pressed, which stops the wonCase
     * glow unless a caller clears pressed afterwards.
     */
    static void enableCallPut(){
        call.setEnabled(true);
        put.setEnabled(true);
        pressed=true;
        call.setAlpha(1.0f);
        put.setAlpha(1.0f);

    }
    /**
     * Greys out and disables both bet buttons, and sets pressed so that no glow runs.
     */
    void disableCallPut(){
        call.setEnabled(false);
        put.setEnabled(false);
        pressed=true;
        call.setAlpha(0.4f);
        put.setAlpha(0.4f);


    }
    /**
     * Set by ballAnim on each throw.
     */
    static boolean tracker;
    public void wonCase(){

        // Glows for 15 s at 900 ms ticks: while pressed is false, put and call take turns glowing,
        // and onFinish restores plain images either way.
        new CountDownTimer(15000, 900) {
            int is=1;
            public void onTick(long millisUntilFinished) {

                // is toggles only while pressed is false; once a button is pressed, both show
                // plain images and the phase stays where it was.
                if (is==1){
                    if(pressed){
                        put.setImageResource(R.drawable.down);
                        call.setImageResource(R.drawable.up);
                    }else{
                        System.out.println("glow");
                        put.setImageResource(R.drawable.down_glow);
                        call.setImageResource(R.drawable.up);

                        is++;
                    }

                }else{

                    if(pressed){
                        put.setImageResource(R.drawable.down);
                        call.setImageResource(R.drawable.up);
                    }else{

                        put.setImageResource(R.drawable.down);
                        call.setImageResource(R.drawable.up_glow);
                        is=1;
                    }

                }

            }

            public void onFinish() {
                call.setImageResource(R.drawable.up);
                put.setImageResource(R.drawable.down);
            }
        }.start();

    }
    // playing for jackput
    public void playForJackput(){

            // Blocks a second bet while this countdown runs.
            disableCallPut();
            fragmentGold.hideNotes();
            GameDataSharedInstance sharedInstance = GameDataSharedInstance.ParameterData();
            sharedInstance.getGambleValue();
            timeLeft.setAlpha(1.0f);
            fragmentGold.changingBackground();
            // 9 s with 1 s ticks: ti moves the display from 7 down to 0, and each tick plays the
            // ding.
            new CountDownTimer(9000, 1000) {
                int ti = 1;
                @Override
                public void onTick(long millisUntilFinished) {
                    playingDing();
                    switch (ti) {
                        case 1:
                            timeLeft.setText("7");
                            timeLeft.startAnimation(animation1);
                            ti++;
                            break;
                        case 2:
                            timeLeft.setText("6");
                            timeLeft.startAnimation(animation1);

                            ti++;
                            break;
                        case 3:
                            timeLeft.setText("5");
                            timeLeft.startAnimation(animation1);

                            ti++;
                            break;
                        case 4:
                            timeLeft.setText("4");
                            timeLeft.startAnimation(animation1);

                            ti++;
                            break;
                        case 5:
                            timeLeft.setText("3");
                            timeLeft.startAnimation(animation1);

                            ti++;
                            break;
                        case 6:
                            timeLeft.setText("2");
                            timeLeft.startAnimation(animation1);

                            ti++;
                            break;
                        case 7:
                            timeLeft.setText("1");
                            timeLeft.startAnimation(animation1);

                            ti++;
                            break;
                        // ti is not incremented here, so any later tick keeps showing 0.
                        case 8:
                            timeLeft.setText("0");
                            timeLeft.startAnimation(animation1);

                            break;
                        default:
                            break;
                    }

                }

                // Settles the bet: the result code goes to the dialog as caseAmount (0 for a won
                // call, 3 for a won put, 2 for a loss), and betAmount and winAmount are always 0.
                @SuppressLint("NewApi")
                public void onFinish() {
                    playingwingraph();
                    call.setImageResource(R.drawable.up);
                    put.setImageResource(R.drawable.down);
                    timeLeft.setAlpha(0.0f);
                    if(isCall){
                        // Strict comparison, so equal values lose the call, just as they lose the
                        // put below.
                        if(sharedInstance.getCurrentValue()>sharedInstance.getValueToPlayOn()){
                            System.out.println("won call");
                            JackputDialogFragment dialogFragment = new JackputDialogFragment();
                            dialogFragment.setCancelable(true);
                            Bundle bundle = new Bundle();
                            bundle.putInt("betAmount", 0);
                            bundle.putInt("winAmount", 0);
                            bundle.putInt("caseAmount", 0);
                            dialogFragment.setArguments(bundle);
                            dialogFragment.show(fm, "");
                            playEnable();
                            toturialEnable();
                        }else{
                            JackputDialogFragment dialogFragment = new JackputDialogFragment();
                            dialogFragment.setCancelable(true);
                            Bundle bundle = new Bundle();
                            bundle.putInt("betAmount", 0);
                            bundle.putInt("winAmount", 0);
                            bundle.putInt("caseAmount", 2);
                            dialogFragment.setArguments(bundle);

                            dialogFragment.show(fm, "");
                            playEnable();
                            toturialEnable();
                            System.out.println("lose call");
                        }
                    }
                    else{
                        if(sharedInstance.getCurrentValue()<sharedInstance.getValueToPlayOn()){
                            // put ,put lowered the value
                            JackputDialogFragment dialogFragment = new JackputDialogFragment();
                            dialogFragment.setCancelable(true);
                            Bundle bundle = new Bundle();
                            bundle.putInt("betAmount", 0);
                            bundle.putInt("winAmount", 0);
                            bundle.putInt("caseAmount", 3);
                            dialogFragment.setArguments(bundle);
                            dialogFragment.show(fm, "");
                            playEnable();
                            toturialEnable();
                            System.out.println("won put");
                        }else{
                            // put  lost.
                            JackputDialogFragment dialogFragment = new JackputDialogFragment();
                            dialogFragment.setCancelable(true);
                            Bundle bundle = new Bundle();
                            bundle.putInt("betAmount", 0);
                            bundle.putInt("winAmount", 0);
                            bundle.putInt("caseAmount", 2);
                            dialogFragment.setArguments(bundle);
                            dialogFragment.show(fm, "");

                            toturialEnable();
                            playEnable();
                            timeTv.setTextColor(Color.WHITE);
                            timeTv.setText("00:20");
                            pScore.setText("97");
                            timeTv.setTextColor(Color.WHITE);
                        }
                    }
                    // Restarts the crowd background, then restartGame resets the clock, score text
                    // and buttons.
                    crowd.stop();
                    crowd.start();
                    restartGame();
                    timeTv.setTextColor(Color.WHITE);

                }
            }.start();
        }


    Button playBtn;
    /**
     * Re-enables play at full opacity; playDisable dims it to 0.2.
     */
    void playEnable(){
        playBtn.setEnabled(true);
        playBtn.setAlpha(1.0f);
    }
    void playDisable(){
        playBtn.setEnabled(false);
        playBtn.setAlpha(0.2f);
    }
    /**
     * Shared idle reset used by onResume and at the end of a bet: clock at 00:20, score text 97,
     * shooting and ball drawing off.
     */
    void restartGame(){
        timeTv.setText("00:20");
        playEnable();
        toturialEnable();
        canPlayBall = false;
        pScore.setText("97");
        game.drawingBall =false;
    }
    /**
     * Both branches restart the hand animation from its first frame, but only the true branch
     * makes it visible.
     */
    public void handSwipeAnime(boolean isOn){
        if(isOn){
        	handAnim.setAlpha(1.0f);
        hand.stop();
    hand.start();

    }
    else{
        hand.stop();
        hand.start();
        }
    }
    void walkTro(boolean isOn){
        // Tutorial timeline in milliseconds: 0 swipe hint, 1600 hand restart, 5000 fade out, 6200
        // hide, 6400 bet hint with arrows and glow, 15100 fade out, 16300 cleanup and buttons back
        // on.
        toturialdisable();
        handSwipeAnime(true);
        timeTv.setText("00:00");
        timeTv.setTextColor(Color.WHITE);
        Typeface numFont = Typeface.createFromAsset(getAssets(), "sport.ttf");

        instructions.clearAnimation();
        instructions.setAlpha(0.0f	);
        animationrr.cancel();
        timeTv.setTextColor(Color.WHITE);
        playDisable();
        // Two text views: the swipe hint goes into textlLayout, and the bet hint goes into p2 at
        // 6400 ms.
        final TextView textView = new TextView(this);
        final TextView textView2 = new TextView(this);
        textView.setTextColor(Color.parseColor("#e1e1e6"));
        textView.setTextSize(20);
        textView.setTypeface(numFont);
        textView.setText(getString(R.string.swipe_up));
        RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textViewLayoutParams);
        textView2.setTypeface(numFont);
        textlLayout.addView(textView);
        final Animation fadein = AnimationUtils.loadAnimation(this, R.animator.fadein_once);
        final Animation fadeout = AnimationUtils.loadAnimation(this, R.animator.fadeout_once);
        AnimationUtils.loadAnimation(this, R.animator.arrowsanim);
        AnimationUtils.loadAnimation(this, R.animator.arrowsanim);
        textView.startAnimation(fadein);
        // Restarts the hand animation from its first frame.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                handSwipeAnime(true);

            }

        }, 1600);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The same fadeout Animation object runs on both views at once.
                handAnim.startAnimation(fadeout);
                textView.startAnimation(fadeout);
            }

        }, 5000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Alpha is set to 0 after the fade so the views stay hidden once the animation
                // ends.
                handAnim.setAlpha(0.0f);
                textView.setAlpha(0.0f);
            }

        }, 6200);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.setTextColor(Color.parseColor("#e1e1e6"));
                textView.setTextSize(20);
                RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(textViewLayoutParams);
                textView2.setTextColor(Color.WHITE);
                textView2.setAlpha(1.0f);
                textView2.setAnimation(fadein);
                textView2.setTextSize(19);
                textView2.setText(getString(R.string.if_you));
                p2.addView(textView2);
                textView2.startAnimation(fadein);
                arrowL.setAlpha(1.0f);
                arrowR.setAlpha(1.0f);
                arrowL.startAnimation(fadein);
                arrowR.startAnimation(fadein);
                call.setAlpha(1.0f);
                put.setAlpha(1.0f);
                // Demonstrates the bet glow for 8 s at 800 ms ticks, then dims call and put back
                // to their disabled look.
                new CountDownTimer(8000, 800) {
                    int is=1;
                    // This local pressed hides the static field, so the demo glow always
                    // alternates, whatever the real buttons do.
                    boolean pressed=false;
                    public void onTick(long millisUntilFinished) {

                        if (is==1){
                            if(pressed){
                                put.setImageResource(R.drawable.down);
                                call.setImageResource(R.drawable.up);
                            }else{
                                System.out.println("glow");
                                put.setImageResource(R.drawable.down_glow);
                                call.setImageResource(R.drawable.up);

                                is++;
                            }

                        }else{

                            if(pressed){
                                put.setImageResource(R.drawable.down);
                                call.setImageResource(R.drawable.up);
                            }else{

                                put.setImageResource(R.drawable.down);
                                call.setImageResource(R.drawable.up_glow);
                                is=1;
                            }

                        }

                    }

                    public void onFinish() {
                        call.setImageResource(R.drawable.up);
                        put.setImageResource(R.drawable.down);
                        call.setAlpha(0.4f);
                        put.setAlpha(0.4f);
                    }
                }.start();
            }

        }, 6400);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                textView2.startAnimation(fadeout);
                arrowL.startAnimation(fadeout);
                arrowR.startAnimation(fadeout);
            }

        }, 15100);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Hides the arrows and removes the bet hint, then gives back the play and tutorial
                // buttons that walkTro disabled.
                arrowL.setAlpha(0.0f);
                arrowR.setAlpha(0.0f);
                textView2.setAlpha(0.0f);
                p2.removeView(textView2);
                playEnable();
                toturialEnable();
            }

        }, 16300);
    }
    /**
     * Dims and disables the tutorial button while a round or the tutorial runs.
     */
    void toturialdisable(){
        walk.setAlpha(0.2f);
        walk.setEnabled(false);
    }

    static void toturialEnable(){
        walk.setAlpha(1.0f);
        walk.setEnabled(true);

    }
    static boolean gonnaWin;

    // setting up the ball postion
    private void stattingBallPostion() {
        System.out.println(game.getHeight()+" game.getHeight()");

        // Left edge, 80% down: a view 1500 tall puts the ball at y 1200.
        game.setxBall(0);
        game.setyBall((int) (game.getHeight()*0.8));
    }

    // ball position after shooting
    private void afterShotingBallPostion() {
        System.out.println(game.getHeight()+" game.getHeight()");

        // Same height as the start position, but centred horizontally.
        game.setxBall(game.getWidth()/2);
        game.setyBall((int) (game.getHeight()*0.8));
    }
    // playing graphsound
    static void playingwingraph(){
        // Plays the graph sound together with the later crowd sound when a bet settles.
        wingra.start();
        crowdlater.start();
    }
    static void playingDing(){
        ding.start();

    }
    static void clickPlay(){

        click.start();
    }
    static void playingCrowd(){
        // Starts the crowd sound, then re-prepares the player three seconds later.
        crowdSound.start();
        new CountDownTimer(3000, 1000) {
            int toktok=0;
            public void onTick(long millisUntilFinished) {
                toktok++;

            }

            public void onFinish() {

                System.out.println("stop stop");
                // Exceptions from prepare are caught and printed, so the timer callback does not
                // crash the app.
                try {
                    crowdSound.prepare();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // game time
    class GameAlive extends Thread {

        public void run() {
            // is on off switch
            while (isOn) {
                // Sleeps 7 ms between redraw requests, about 140 a second; postInvalidate can be
                // called from this non-UI thread, and an interrupt is only printed, so the loop
                // continues while isOn holds.
                try {
                    // sleep thread 7 mili second
                    Thread.sleep(7);
                    // draw control, fire ondraw command
                    game.postInvalidate();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
