/*
 * Runs one round-based betting board for up to five players, with the round state kept in
 * on-screen text that is parsed back with Integer.parseInt. Players take turns in index order:
 * betImage copies a tapped symbol into the current player's row, and takeBetAmount collects a
 * stake and moves to the next player who still has points. startShow then runs a timed worker
 * thread that cycles the spinner image, and showresult settles each stake against the image it
 * landed on. findWinner then ends the game or opens the next round, which the RESET branch
 * prepares. Lifecycle callbacks pause and resume the looping music using the shared paused flag.
 */
package com.torbezo.sorut;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

/**
 * Each view array below is indexed by player number 0–4, so row i of every array belongs to the
 * same player.
 */
public class Spinner extends AppCompatActivity {

    AdView mAdView;
    InterstitialAd mInterstitialAd;
    int[] imgs;
    TextView  tvname;
    ImageView imageView;
    Button btnplay;
    Animation currentplayeranimation;
    TextView tvp1name,tvp2name,tvp3name,tvp4name,tvp5name,tvbp1name,tvbp2name,tvbp3name,tvbp4name,tvbp5name,tvtarget;
    TextView tvp1tot, tvp2tot, tvp3tot, tvp4tot, tvp5tot;
    TextView tvpcao, tvpcat, tvpcath, tvpcafr, tvpcafv;
    ImageView ivb1, ivb2, ivb3, ivb4, ivb5;
    int[] amounts,result;
    ImageView ivpcso, ivpcst, ivpcsth, ivpcsfr, ivpcsfv;
    /**
     * tvalltotal and tvbpscores hold the same five total views, so writing through one is read
     * back through the other.
     */
    ImageView[] ivPCS, ivBetSymbols;
    TextView[] tvall,tvAllPlayerNames, tvalltotal,tvbpnames,tvbpscores;
    /**
     * Index of the player whose turn it is to bet; it equals totPlayers once every player still in
     * the game has staked.
     */
    int betplayer = 0;
    int[] symfinal,amtfinal,amts;
    MediaPlayer gamesound,backMediaPlayer,mp,btnClick;
    ArrayList<BettingData> Players;
    /**
     * Rebuilt after each spin; totPlayers minus its size is the number of symbols offered and
     * cycled in the next round.
     */
    ArrayList<Integer> lostplayers;
    ArrayList<Integer> playingSymbols;
    int totPlayers;
    /**
     * 0 while playing, 1 when a total reaches the target, 2 when one player is left, 3 when none
     * are left; FINISH opens Login only for 1 or 2.
     */
    private int winstatus = 0;
    /**
     * Read by showresult and stopSound so that a result arriving while the screen is hidden does
     * not restart the background music; onResume does that instead.
     */
    private boolean paused = false;
    AdRequest adRequest;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All four players are created in onCreate, so each is released exactly here once the
        // activity goes away.
        backMediaPlayer.release();
        gamesound.release();
        mp.release();
        btnClick.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if (isFinishing())
            return; // back has released the music already; destroy releases the players
        // The spin sound is paused only if a spin is running; onResume restarts it under the same
        // condition.
        backMediaPlayer.pause();
        if (gamesound.isPlaying())
            gamesound.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(! backMediaPlayer.isPlaying())
            backMediaPlayer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if(! backMediaPlayer.isPlaying())
            backMediaPlayer.start();
        // The play button stays disabled only between the start of a spin and a result that
        // re-enables it, so this resumes the spin sound only mid-spin.
        if(! btnplay.isEnabled())
            gamesound.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spinner);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        backMediaPlayer = MediaPlayer.create(this, R.raw.background);
        backMediaPlayer.setLooping(true);
        backMediaPlayer.start();

        mAdView = (AdView) findViewById(R.id.adViewsp);
        AdRequest adRequestbanner = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestbanner);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        btnClick = MediaPlayer.create(this, R.raw.btn);
        gamesound = MediaPlayer.create(this, R.raw.gamesound);
        gamesound.setLooping(true);
        mp = MediaPlayer.create(this, R.raw.win);
        btnplay = (Button) findViewById(R.id.btnstartshow);
        tvtarget=(TextView)findViewById(R.id.tvtarget);
        // Defaults to 0 when the extra is missing; setChart then hides every row.
        totPlayers = getIntent().getIntExtra("totplayers",0);
        Players = new ArrayList<>();
        // Every player starts from the same values, including the starting total of 100.
        for (int i = 0; i < totPlayers; i++)
            Players.add(new BettingData("PLAYER " + (i + 1), i, 0, 100, 0, 0, 0));
        playingSymbols = new ArrayList<Integer>();
        lostplayers = new ArrayList<Integer>();

        tvp1name = (TextView)findViewById(R.id.tvp1name);
        tvp2name = (TextView)findViewById(R.id.tvp2name);
        tvp3name = (TextView)findViewById(R.id.tvp3name);
        tvp4name = (TextView)findViewById(R.id.tvp4name);
        tvp5name = (TextView)findViewById(R.id.tvp5name);
        ivb1 = (ImageView) findViewById(R.id.ivbo);
        ivb2 = (ImageView) findViewById(R.id.ivbt);
        ivb3 = (ImageView) findViewById(R.id.ivbth);
        ivb4 = (ImageView) findViewById(R.id.ivbf);
        ivb5 = (ImageView) findViewById(R.id.ivbfv);
        ivpcso = (ImageView) findViewById(R.id.ivpcso);
        ivpcst = (ImageView) findViewById(R.id.ivpcst);
        ivpcsth = (ImageView) findViewById(R.id.ivpcsth);
        ivpcsfr = (ImageView) findViewById(R.id.ivpcsfr);
        ivpcsfv = (ImageView) findViewById(R.id.ivpcsfv);
        tvpcao = (TextView) findViewById(R.id.tvpcao);
        tvpcat = (TextView) findViewById(R.id.tvpcat);
        tvpcath = (TextView) findViewById(R.id.tvpcath);
        tvpcafr = (TextView) findViewById(R.id.tvpcafr);
        tvpcafv = (TextView) findViewById(R.id.tvpcafv);
        tvp1tot = (TextView) findViewById(R.id.tvp1tot);
        tvp2tot = (TextView) findViewById(R.id.tvp2tot);
        tvp3tot = (TextView) findViewById(R.id.tvp3tot);
        tvp4tot = (TextView) findViewById(R.id.tvp4tot);
        tvp5tot = (TextView) findViewById(R.id.tvp5tot);

        tvbp1name=(TextView)findViewById(R.id.tvbp1name);
        tvbp2name=(TextView)findViewById(R.id.tvbp2name);
        tvbp3name=(TextView)findViewById(R.id.tvbp3name);
        tvbp4name=(TextView)findViewById(R.id.tvbp4name);
        tvbp5name=(TextView)findViewById(R.id.tvbp5name);


        // The array order ties each slot to one player row, so index i here matches index i in the
        // other arrays.
        tvall = new TextView[]{tvpcao, tvpcat, tvpcath, tvpcafr, tvpcafv};
        tvalltotal = new TextView[]{tvp1tot, tvp2tot, tvp3tot, tvp4tot, tvp5tot};
        tvAllPlayerNames = new TextView[]{tvp1name,tvp2name, tvp3name,tvp4name,tvp5name};
        ivPCS = new ImageView[]{ivpcso, ivpcst, ivpcsth, ivpcsfr, ivpcsfv};
        ivBetSymbols = new ImageView[]{ivb1, ivb2, ivb3, ivb4, ivb5};
        tvbpnames = new TextView[]{tvbp1name,tvbp2name,tvbp3name,tvbp4name,tvbp5name};
        tvbpscores = new TextView[]{tvp1tot, tvp2tot, tvp3tot, tvp4tot, tvp5tot};
        symfinal = new int[5];
        result = new int[1];

        imageView = (ImageView) findViewById(R.id.ivscreen);
        tvname = (TextView) findViewById(R.id.tvname);
        imgs = new int[]{R.drawable.ioo, R.drawable.itt, R.drawable.ithh, R.drawable.ifrr, R.drawable.ifvv};

        Animation targetanimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate);
        tvtarget.startAnimation(targetanimation);

        currentplayeranimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.blink);
        // Only player 0 blinks at first, marking them as the first to bet.
        tvAllPlayerNames[0].setAnimation(currentplayeranimation);


        setChart(totPlayers);
    }

    public void showInterstitial() {
        if(mInterstitialAd.isLoaded())
            mInterstitialAd.show();
    }

    /**
     * Hides every row and symbol from totPlayers up to 4; for example, 3 players hides rows 3 and
     * 4.
     */
    private void setChart(int totPlayers) {

        for(int i=totPlayers;i<5;i++){
            tvAllPlayerNames[i].setVisibility(View.GONE);
            ivPCS[i].setVisibility(View.GONE);
            tvall[i].setVisibility(View.GONE);
            ivBetSymbols[i].setVisibility(View.GONE);
            tvbpnames[i].setVisibility(View.GONE);
            tvbpscores[i].setVisibility(View.GONE);
        }

    }

    /**
     * Button click handler whose action depends on the button's current label: FINISH ends the
     * game, RESET prepares the next round, and any other label starts a spin if all bets are in.
     */
    public void startShow(View view) {

        btnClick.start();
        ObjectAnimator animY = ObjectAnimator.ofFloat(btnplay, "translationY", -30f, 0f);

        animY.setDuration(1000);//1sec
        animY.setInterpolator(new BounceInterpolator());
        animY.setRepeatCount(0);
        animY.start();

        Button btn = (Button) view;
        if(btn.getText().equals("FINISH")){
            btnplay.clearAnimation();
            // Only a game won by target or by last survivor leads on to Login; winstatus 3 just
            // closes the board.
            if(winstatus==1 || winstatus==2){
                Intent intent=new Intent(this,Login.class);
                startActivity(intent);
            }
            finish();
        }
        else if (btn.getText().equals("RESET")) {
            btnplay.clearAnimation();
            for(int i=0;i<totPlayers;i++){
                // Clearing the slot image makes getDrawable return null, and showresult counts a
                // player with no symbol as lost.
                ivPCS[i].setImageResource(0);
                tvall[i].setText("00");
            }
            // Only as many symbols are offered again as players remain, always the first ones,
            // which are the same ones isValidData checks and the spinner cycles.
            for(int k=0;k<(totPlayers-lostplayers.size());k++)
                ivBetSymbols[k].setVisibility(View.VISIBLE);
            btn.setText("START SHOW");
            betplayer = 0;
            counter=0;
            findBettingPlayer(betplayer);
            tvAllPlayerNames[betplayer].startAnimation(currentplayeranimation);
        }

        else if (isValidData()) {
            backMediaPlayer.pause();
            gamesound.start();
            // The button stays disabled for the whole spin; showresult re-enables it only when a
            // player wins.
            btn.setEnabled(false);
            btn.setText("RESET");
            Random random = new Random();
            // Gives between 50 and 149 steps; at 100 ms each, a spin lasts roughly 5 to 15
            // seconds.
            final int steps = random.nextInt(100) + 50;
            System.out.println("Random=" + steps);
            final Handler handler = new Handler();
            // The sleeps run on a separate thread so the UI thread stays free; each image change
            // is posted back through the handler, which was created on the UI thread.
            Runnable r = new Runnable() {

                @Override
                public void run() {
                    for (int k = 0; k < steps; k++) {

                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                // Wraps the index at the number of active players. For example,
                                // with 3 active players and 50 steps, counter runs 0,1,2,0,… and
                                // the last image is imgs[49 % 3] = imgs[1].
                                if (counter >= totPlayers-lostplayers.size())
                                    counter = 0;
                                tvname.setText("" + counter);
                                imageView.setImageResource(imgs[counter]);
                                counter++;

                            }
                        });

                    }
                    // Runs on the worker thread after the last image update has been queued, so
                    // the result work that showresult queues onto the UI thread lands behind those
                    // updates.
                    showresult();
                }
            };
            new Thread(r).start();
        }
    }

    /**
     * Each active player hides one symbol when betting, so the first totPlayers-minus-lost symbols
     * must all be hidden before a spin may start.
     */
    private boolean isValidData() {
        boolean ret=true;
        for(int k=0;k<(totPlayers-lostplayers.size());k++){
            if(ivBetSymbols[k].getVisibility()==View.VISIBLE){
                Toast.makeText(this,"All Players Needs To Bet!",Toast.LENGTH_LONG).show();
                ret=false;
                break;
            }
        }
        System.out.println("lostplayers "+lostplayers.size());
        return ret;
    }

    /**
     * Static, so it is shared by every instance of this activity and keeps its value between
     * rounds; RESET sets it back to 0.
     */
    public static int counter = 0;
    /**
     * Settles one spin. The early exit and the music switch run on the caller's thread, and the
     * scoring runs on the UI thread.
     */
    private void showresult() {
        if (isFinishing() || isChangingConfigurations())
            return; // the board has closed and released its players
        gamesound.pause();
        if (!paused) // else onResume starts the music
            backMediaPlayer.start();

        runOnUiThread(new Runnable() {
            // Starts with the heading segment; each winning player adds a name segment followed by
            // a payout line, separated by '~' for the result dialogs.
            String res = "WINNER~";

            @Override
            public void run() {

                int betamt,orgtot;
                // Rebuilt from scratch on every result, so a player counts as lost only by the
                // state of this round.
                lostplayers.clear();
                for(int i=0;i<totPlayers;i++){
                    Drawable drawable=ivPCS[i].getDrawable();
                    if(drawable!=null) {
                        betamt=Integer.parseInt(tvall[i].getText().toString());
                        orgtot=Integer.parseInt(tvalltotal[i].getText().toString());
                        // A bet wins when the player's copied symbol shares its drawable constant
                        // state with the image the spinner stopped on.
                        if (drawable.getConstantState() == imageView.getDrawable().getConstantState()) {
                            btnplay.setText("RESET");
                            btnplay.setEnabled(true);
                            res += "Player" + (i + 1) + "~";
                            res+=""+betamt+" X 2 = "+(betamt*2);
                            // A win adds twice the stake to the total; for example, a stake of 20
                            // on 100 gives 140.
                            orgtot+=(betamt*2);
                            tvalltotal[i].setText(orgtot+"");
                          }
                        else {
                            // A loss subtracts the stake; for example, a stake of 20 on 100 gives
                            // 80, and a total of 0 or below marks the player lost.
                            orgtot -= betamt;
                            tvalltotal[i].setText(""+orgtot);
                            if(orgtot<=0)
                                lostplayers.add(i);
                        }
                    } else {
                        // A player with no symbol in their slot did not bet this round and is
                        // treated as lost.
                        lostplayers.add(i);
                    }
                }

                betplayer=0;
                // Starts the next betting turn at the first player who still has a positive total.
                findBettingPlayer(betplayer);
                findWinner(res);

            }
        });
    }

    /**
     * Reads every total, counts players at or below zero, and picks a winner index, then ends the
     * game or shows the round result.
     */
    private void findWinner(String msg) {
        boolean isTargetCompleted=false;
        int lostcount=0;
        int winnerindex=0;
         for(int i=0;i<totPlayers;i++){
            if(Integer.parseInt(tvalltotal[i].getText().toString())<=0)
                lostcount++;
            else if(Integer.parseInt(tvalltotal[i].getText().toString())>=Integer.parseInt(tvtarget.getText().toString().split("-")[1])){
                isTargetCompleted=true;
                // Not guarded by isTargetCompleted, so when several totals reach the target, the
                // last one in index order is named.
                winnerindex=i;
            }
            else if(!isTargetCompleted && Integer.parseInt(tvalltotal[i].getText().toString())>0){
                // Until a target is met, this keeps the highest-indexed player with a positive
                // total, which is the winner when only one remains.
                winnerindex=i;
            }
        }
        if(isTargetCompleted) {
            btnplay.setText("FINISH");
            btnplay.setEnabled(true);
            showResultDialog("GAME OVER!~TARGET COMPLETED!~" + tvAllPlayerNames[winnerindex].getText().toString());
            WinnerInfo.winnerscore=tvbpscores[winnerindex].getText().toString();
            winstatus=1;
        }
        else if((totPlayers-lostcount)==1) {
            btnplay.setText("FINISH");
            btnplay.setEnabled(true);
            showResultDialog("GAME OVER!~Absolute Winner~" + tvAllPlayerNames[winnerindex].getText().toString());
            WinnerInfo.winnerscore=tvbpscores[winnerindex].getText().toString();
           winstatus=2;
        }
        else if((totPlayers-lostcount)==0) {
            btnplay.setText("FINISH");
            btnplay.setEnabled(true);
            winstatus=3;
        }
        else{
            // The game goes on, and the round's payout text is shown without an ad.
            showLocalResultDialog(msg);
        }
    }

    public void BidNow(View view) {
        System.out.println("BIDNOW OK");
    }


    /**
     * Assigns the tapped symbol to the player whose turn it is and hides it so no one else can
     * take it; takeBetAmount then moves the turn on.
     */
    public  void  betImage(View view){
        btnClick.start();
        ImageView mimg = (ImageView) view;
        mimg.clearAnimation();
            ivPCS[betplayer].setImageDrawable(mimg.getDrawable());
            mimg.setVisibility(View.GONE);
            takeBetAmount(tvall[betplayer], betplayer);
    }

    /**
     * Older symbol handler: it refuses during a spin result or once everyone has bet, then records
     * the tapped symbol's position 0–4 in symfinal for the current player.
     */
    public void betImageOLD(View view) {
        if (btnplay.getText().toString().equalsIgnoreCase("RESET")) {
            Toast.makeText(this, "Reset and Continue!", Toast.LENGTH_LONG).show();
        }else if (betplayer == totPlayers ) {
            Toast.makeText(this, "Betting Completed!\nStart Show!", Toast.LENGTH_LONG).show();
        }else{
            ImageView mimg = (ImageView) view;
            if (betplayer == 0) {
                ivpcso.setImageDrawable(mimg.getDrawable());
                // Maps the five symbol view ids to positions 0–4 in the order of ivBetSymbols.
                switch (view.getId()) {
                    case R.id.ivbo:
                        symfinal[0] = 0;
                        break;
                    case R.id.ivbt:
                        symfinal[0] = 1;
                        break;
                    case R.id.ivbth:
                        symfinal[0] = 2;
                        break;
                    case R.id.ivbf:
                        symfinal[0] = 3;
                        break;
                    case R.id.ivbfv:
                        symfinal[0] = 4;
                        break;
                }
                takeBetAmount(tvpcao, 0);
            } else if (betplayer == 1) {
                ivpcst.setImageDrawable(mimg.getDrawable());
                switch (view.getId()) {
                    case R.id.ivbo:
                        symfinal[1] = 0;
                        break;
                    case R.id.ivbt:
                        symfinal[1] = 1;
                        break;
                    case R.id.ivbth:
                        symfinal[1] = 2;
                        break;
                    case R.id.ivbf:
                        symfinal[1] = 3;
                        break;
                    case R.id.ivbfv:
                        symfinal[1] = 4;
                        break;
                }
                takeBetAmount(tvpcat, 1);
            } else if (betplayer == 2) {
                ivpcsth.setImageDrawable(mimg.getDrawable());
                switch (view.getId()) {
                    case R.id.ivbo:
                        symfinal[2] = 0;
                        break;
                    case R.id.ivbt:
                        symfinal[2] = 1;
                        break;
                    case R.id.ivbth:
                        symfinal[2] = 2;
                        break;
                    case R.id.ivbf:
                        symfinal[2] = 3;
                        break;
                    case R.id.ivbfv:
                        symfinal[2] = 4;
                        break;
                }
                takeBetAmount(tvpcath, 2);
            } else if (betplayer == 3) {
                ivpcsfr.setImageDrawable(mimg.getDrawable());
                switch (view.getId()) {
                    case R.id.ivbo:
                        symfinal[3] = 0;
                        break;
                    case R.id.ivbt:
                        symfinal[3] = 1;
                        break;
                    case R.id.ivbth:
                        symfinal[3] = 2;
                        break;
                    case R.id.ivbf:
                        symfinal[3] = 3;
                        break;
                    case R.id.ivbfv:
                        symfinal[3] = 4;
                        break;
                }
                takeBetAmount(tvpcafr, 3);
            } else if (betplayer == 4) {
                ivpcsfv.setImageDrawable(mimg.getDrawable());
                switch (view.getId()) {
                    case R.id.ivbo:
                        symfinal[4] = 0;
                        break;
                    case R.id.ivbt:
                        symfinal[4] = 1;
                        break;
                    case R.id.ivbth:
                        symfinal[4] = 2;
                        break;
                    case R.id.ivbf:
                        symfinal[4] = 3;
                        break;
                    case R.id.ivbfv:
                        symfinal[4] = 4;
                        break;
                }
                takeBetAmount(tvpcafv, 4);
            }
        }
    }

    /**
     * Moves the betplayer field forward past players whose total is 0 or less; the argument is not
     * read. For example, with totals [0, 50, 30] and betplayer 0, it stops at 1.
     */
    private void findBettingPlayer(int startbetplayer) {
        // skip players who have no points left
        while (betplayer < totPlayers) {
            if(Integer.parseInt(tvbpscores[betplayer].getText().toString())<=0)
                betplayer++;
            else
                break;
        }
    }

    private boolean isBetCompleted() {
        boolean ret=true;
        for(int i=0;i<totPlayers;i++){
            if(Integer.parseInt(tvbpscores[i].getText().toString())>0)
                if(Integer.parseInt(tvall[i].getText().toString())<=0){
                    ret=false;
                    break;
                }
        }
        return ret;

    }


    /**
     * Opens a stake dialog for player index and writes an accepted amount into tv. The stake must
     * be more than 0 and no more than the player's current total, so with 100 points, 120 is
     * refused and 40 is accepted.
     */
    private void takeBetAmount(TextView tv, final int index) {
        final Dialog betDialog = new Dialog(this,R.style.MyCustomTheme);
        betDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        betDialog.setContentView(getLayoutInflater().inflate(R.layout.getplayerinfo,null));
        Button btn=betDialog.findViewById(R.id.btnpinfo);

        final EditText edt=betDialog.findViewById(R.id.edtpname);

        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btnClick.start();
                if( edt.getText().length()>0){
                    // Uses the player's current total as the upper limit on the stake.
                    if(Integer.parseInt(tvbpscores[index].getText().toString())>=Integer.parseInt(edt.getText().toString())){
                        if(Integer.parseInt(edt.getText().toString())<=0)
                            Toast.makeText(Spinner.this,"Invalid Amount!",Toast.LENGTH_LONG).show();
                        else{
                            tv.setText(edt.getText());
                            // The blink moves off the player who just staked before betplayer
                            // advances; the order matters because betplayer names that player
                            // until it changes.
                            tvAllPlayerNames[betplayer].clearAnimation();
                            betplayer += 1;
                            findBettingPlayer(betplayer);
                            if(betplayer<totPlayers)
                                tvAllPlayerNames[betplayer].startAnimation(currentplayeranimation);
                            if(betplayer== totPlayers )
                                btnplay.startAnimation(currentplayeranimation);
                            betDialog.dismiss();
                        }

                    }else{
                        Toast.makeText(Spinner.this,"Exceeding Limit!",Toast.LENGTH_LONG).show();
                    }


                }
            }
        });
        betDialog.show();
        // The dialog cannot be dismissed without a valid amount, so the turn cannot be skipped.
        betDialog.setCanceledOnTouchOutside(false);
        betDialog.setCancelable(false);
    }

    @Override
    public void onBackPressed() {
        // Releases the music here, so onPause returns early once finishing and does not touch a
        // released player.
        backMediaPlayer.stop();
        backMediaPlayer.release();
        finish();
    }

    // RESULT INFO ONLY-------------------------
    public void showResultDialog(String msg) {
        // Shows a final result from a '~'-separated message: part 0 is the heading, part 1 the
        // details and part 2 the winner line; at least three parts are needed.
        final Dialog resultDialog = new Dialog(this,R.style.MyCustomTheme);
        resultDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        resultDialog.setContentView(getLayoutInflater().inflate(R.layout.shoresultinfo,null));

        Button btn=resultDialog.findViewById(R.id.btnrok);
        TextView tvdetails=resultDialog.findViewById(R.id.tvrdetails);
        tvdetails.setText(msg.split("~")[1]);
        TextView tvhead = resultDialog.findViewById(R.id.tvrhead);
        tvhead.setText(msg.split("~")[0]);
        TextView tvwin=resultDialog.findViewById(R.id.tvrwin);
        tvwin.setText(msg.split("~")[2]);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the full-screen ad only if it has already loaded; otherwise the dialog
                // just closes.
                showInterstitial();
                resultDialog.dismiss();
            }
        });

        resultDialog.show();
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.setCancelable(false);
        // Silences the win sound and brings the background music back unless the activity is
        // paused.
        stopSound();
    }

     
    private void stopSound(){
        mp.pause();
        if (!paused)
            backMediaPlayer.start();
    }
    private void startSound(){
        gamesound.pause();
        backMediaPlayer.pause();
        mp.setLooping(true);
        mp.start();
    }

    /**
     * Shows a between-rounds result in the same three-part layout as showResultDialog, but without
     * the ad or the sound change.
     */
    public void showLocalResultDialog(String msg) {
        final Dialog resultDialog = new Dialog(this,R.style.MyCustomTheme);
        resultDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        resultDialog.setContentView(getLayoutInflater().inflate(R.layout.showlocalresultinfo,null));

        Button btn=resultDialog.findViewById(R.id.btnrok);
        TextView tvdetails=resultDialog.findViewById(R.id.tvrdetails);
        tvdetails.setText(msg.split("~")[1]);
        TextView tvhead = resultDialog.findViewById(R.id.tvrhead);
        tvhead.setText(msg.split("~")[0]);
        TextView tvwin=resultDialog.findViewById(R.id.tvrwin);
        tvwin.setText(msg.split("~")[2]);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
            }
        });
        resultDialog.show();
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.setCancelable(false);
    }
}
