/*
 * Runs a guess-the-song round: a NetSongFetcher presenter fetches a song and calls back showSong,
 * which starts playback through SongPlayer and fills three answer buttons, and onViewClicked
 * routes answer taps to checkAnswer. A right answer requests the next song at once; a wrong one
 * opens a dialog that either lets the player retry or spends a chance and moves on. GuessGameState
 * holds chances, level, rate and the last song id; initData loads it from PrefsStore2, onPause
 * saves it with a timestamp, and chances are raised back to five after two idle hours, at the end
 * of each countdown window or after a reward video. The countdown shows the time left in the
 * current two-hour window measured from ActivityUtils' start time.
 */
package com.fentalix.song.ui.act;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.android.mobi.R;
import com.fentalix.funp.base.BaseFunctionActivity;
import com.fentalix.song.bean.NetSongEntity;
import com.ads.mediation.bridge.NetSongFetcher;
import com.common.SongPlayer;
import com.ads.mediation.bridge.ActivityUtils;
import com.ads.mediation.bridge.ToastHelper;
import com.ads.mediation.bridge.SongCallback;
import com.ads.mediation.bridge.AppContext;
import com.ads.mediation.bridge.DialogUtils;
import com.common.RandomUtils;
import com.common.DialogCallback;
import com.ads.mediation.bridge.PrefsStore2;
import com.common.GuessGameState;
import com.ads.mediation.bridge.StringDecoder2;
import com.belvino.cleaner.view.ScaleTextView;
import com.zyt.mediation.RewardAdLoadListener;
import com.zyt.mediation.RewardAdResponse;
import com.zyt.mediation.RewardAdShowListener;

import java.text.DecimalFormat;
import java.util.List;

import mobi.android.RewardAd;

public class GSActivity extends BaseFunctionActivity<NetSongFetcher> implements SongCallback, MediaPlayer.OnCompletionListener {
    /**
     * PrefsStore2 key under which GuessGameState is saved in onPause and restored in initData.
     */
    public static final String cacheKey = StringDecoder2.decode("");

    public TextView answerThreeView;
    public LottieAnimationView guessImageView;
    public TextView answerTwoView;
    public TextView barrierView;
    public DrawableTextView seeVideoButton;
    public DrawableTextView retryButton;
    public TextView answerOneView;
    public Toolbar toolbar;
    public TextView bottomTextView;
    public TextView guessCountView;
    public TextView guessTimeView;
    /**
     * Progress shared by showSong, checkAnswer, the timer and the ad callbacks, and persisted
     * between sessions.
     */
    public GuessGameState gameState;
    public SongPlayer audioPlayer;
    /**
     * Kept so onCompletion and onResume can restart the same song.
     */
    public String currentSongSrc;
    /**
     * Name of the current song, compared with the tapped button's text in checkAnswer.
     */
    public String correctAnswer;

    /**
     * Only one timer runs at a time, because startCountDown cancels the previous one before
     * replacing it.
     */
    public CountDownTimer countDownTimer;

    /**
     * Each fetched song first resets all three buttons to the neutral background so a previous
     * true or false highlight doesn't carry over.
     */
    @Override
    public void showSong(NetSongEntity songResponse) {
        // 答案背景设为金色
        answerOneView.setBackgroundResource(R.drawable.gradient_cornergold_bg);
        answerTwoView.setBackgroundResource(R.drawable.gradient_cornergold_bg);
        answerThreeView.setBackgroundResource(R.drawable.gradient_cornergold_bg);

        // 更新当前游戏状态
        guessCountView.setText(StringDecoder2.decode("") + gameState.chances);
        // Level and rate rise only when the id differs from the previous song, so receiving the
        // same song again doesn't count as a new level; rate gets a random step only while it is
        // at most 99, so it can pass 99 by a single step.
        if (gameState.lastSongId != songResponse.getId()) {
            gameState.level++;
            if (gameState.rate <= 99) {
                gameState.rate = gameState.rate + RandomUtils.randomRate();
            }
        }
        DecimalFormat df = new DecimalFormat(StringDecoder2.decode(""));
        bottomTextView.setText(StringDecoder2.decode("") + df.format(gameState.rate) + StringDecoder2.decode(""));
        barrierView.setText(StringDecoder2.decode("") + gameState.level + StringDecoder2.decode(""));

        // Stored after the comparison above, so the next showSong compares against this song.
        gameState.lastSongId = songResponse.getId();
        currentSongSrc = songResponse.getSrc();
        // If a song arrives before initData has created the player, it isn't played here; onResume
        // can start it later because currentSongSrc is already set.
        if (audioPlayer != null) {
            audioPlayer.play(currentSongSrc);
        }

        // 更新答案选项
        List<String> selectNameList = songResponse.getSelectName();
        answerOneView.setText(selectNameList.get(0));
        answerTwoView.setText(selectNameList.get(1));
        answerThreeView.setText(selectNameList.get(2));
        correctAnswer = songResponse.getName();
    }

    @Override
    public void initData() {
        // Parsed outside the try below, so text that Color.parseColor can't read throws
        // IllegalArgumentException here.
        String statusColor = StringDecoder2.decode("");
        int color = Color.parseColor(statusColor);
        // Any failure in this first window setup is swallowed, leaving the default look instead of
        // crashing.
        try {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(color);
            }
            window.getDecorView().setSystemUiVisibility(0);

            ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
            View childView = mContentView.getChildAt(0);
            if (childView != null) {
                ViewCompat.setFitsSystemWindows(childView, false);
                ViewCompat.requestApplyInsets(childView);
            }
        } catch (Exception e) {
        }
        // Overrides the setup above: from Lollipop on, content is laid out behind a transparent
        // status bar; on KitKat only the translucent-status flag is set back in the window
        // attributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
        // Views must be bound before state is applied, because showSong and the click handlers
        // write to these fields.
        bindViews();

        presenter = new NetSongFetcher();
        // 游戏默认数据
        if (PrefsStore2.get(cacheKey) == null) {
            presenter.requestSong(StringDecoder2.decode(""), " ", " ");
            gameState = new GuessGameState();
            gameState.chances = 5;
            gameState.rate = 10.0f;
        } else {
            // With saved state, the request passes the stored song id so the next song follows it.
            gameState = (GuessGameState) PrefsStore2.get(cacheKey);
            presenter.requestSong(StringDecoder2.decode(""), gameState.lastSongId + "", StringDecoder2.decode(""));
            // 超过两小时且不足5次时 恢复为5次机会
            if (System.currentTimeMillis() - gameState.lastSaveTime > 2 * 60 * 60 * 1000 && gameState.chances < 5) {
                gameState.chances = 5;
            }
        }

        // Time left in the current two-hour window since the start time: after 5 hours, 5 mod 2
        // leaves 1 hour into the window, so 1 hour is counted down.
        long countDownMillis = (long) (2 * 60 * 60 * 1000) - (System.currentTimeMillis() - ActivityUtils.INSTANCE.getStartTime(this)) % (2 * 60 * 60 * 1000);
        startCountDown(countDownMillis);

        toolbar.setNavigationOnClickListener(this::exitGame);
        audioPlayer = new SongPlayer(this);
        guessImageView.playAnimation();
    }

    /**
     * Stops and releases the MediaPlayer and clears both references, so later onCompletion or
     * onResume calls find no player and don't restart playback.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (audioPlayer != null) {
            MediaPlayer mediaPlayer = audioPlayer.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                audioPlayer.mediaPlayer.release();
                audioPlayer.mediaPlayer = null;
            }
            audioPlayer = null;
        }
        if (guessImageView != null) {
            guessImageView.cancelAnimation();
        }
    }

    /**
     * The save timestamp written here is what initData measures the two-hour refill against.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            audioPlayer.mediaPlayer.pause();
        }

        if (gameState != null) {
            gameState.lastSaveTime = System.currentTimeMillis();
            PrefsStore2.put(cacheKey, gameState);
        }
    }

    /**
     * One handler for every view bound in bindViews: the three answer buttons fall through to
     * checkAnswer with their text and view, retry only shows a toast, the video button runs the
     * reward ad flow, and any other id, such as the toolbar, returns.
     */
    public void onViewClicked(View view) {
        TextView textView = null;
        String selectedValue = "";
        int viewId = view.getId();
        if (viewId == R.id.tv_answer_one) {
            textView = answerOneView;
            selectedValue = answerOneView.getText().toString();
        } else if (viewId == R.id.guess_retry) {
            ToastHelper.showShort(StringDecoder2.decode(""));
            return;
        } else if (viewId == R.id.tv_answer_two) {
            textView = answerTwoView;
            selectedValue = answerTwoView.getText().toString();
        } else if (viewId == R.id.tv_answer_three) {
            textView = answerThreeView;
            selectedValue = answerThreeView.getText().toString();
        } else if (viewId == R.id.see_video_tv) {
            // Taps faster than checkClickInterval allows only show a message, reusing one Toast
            // object instead of creating one per tap.
            if (!DialogUtils.checkClickInterval()) {
                String message = StringDecoder2.decode("");
                Toast shownToast;
                if (toast == null) {
                    shownToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
                    toast = shownToast;
                } else {
                    toast.setText(message);
                    shownToast = toast;
                }
                shownToast.show();
                return;
            }
            // Loads a reward ad and shows it as soon as it loads.
            RewardAd.loadAd(StringDecoder2.decode(""), new RewardAdLoadListener() {
                @Override
                public void onLoaded(String placementId, RewardAdResponse rewardAdResponse) {
                    ToastHelper.showLong(StringDecoder2.decode(""));
                    rewardAdResponse.showAd(new RewardAdShowListener() {
                        @Override
                        public void onADShow(String placementId) {

                        }

                        @Override
                        public void onADClick(String placementId) {

                        }

                        @Override
                        public void onADFinish(String placementId, boolean bFinish) {
                            // After the video, chances are raised to five if lower, regardless of
                            // bFinish, and dialog type 3 is shown with callbacks that do nothing.
                            if (gameState.chances < 5) {
                                gameState.chances = 5;
                            }
                            TextView textView1 = guessCountView;
                            // Stops before the dialog if the count view is gone.
                            if (textView1 == null) {
                                return;
                            }
                            textView1.setText(StringDecoder2.decode("") + gameState.chances);
                            DialogUtils.showDialog(GSActivity.this, 3, null, new DialogCallback() {
                                @Override
                                public void onPositive() {

                                }

                                @Override
                                public void onNegative() {

                                }
                            });
                        }
                    });
                }

                @Override
                public void onError(String placementId, String rtime) {
                }
            });
            return;
        } else {
            return;
        }
        // Reached only from the three answer branches; every other branch has returned.
        checkAnswer(selectedValue, textView);
    }

    @Override
    public void onRewardClosed() {

    }

    /**
     * Same player release as onBackPressed, then the activity finishes.
     */
    private void exitGame(View view) {
        if (audioPlayer != null) {
            MediaPlayer mediaPlayer = audioPlayer.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                audioPlayer.mediaPlayer.release();
                audioPlayer.mediaPlayer = null;
            }
            audioPlayer = null;
        }
        finish();
    }

    public final void checkAnswer(String answer, TextView selectedTextView) {
        // With zero chances no guess is judged; dialog type 2 raises chances to five if its
        // positive action is taken.
        if (gameState.chances == 0) {
            DialogUtils.showDialog(this, 2, null, new DialogCallback() {
                @Override
                public void onPositive() {
                    if (gameState.chances < 5) {
                        gameState.chances = 5;
                    }
                    guessCountView.setText(StringDecoder2.decode("") + gameState.chances);
                }

                @Override
                public void onNegative() {

                }
            });
            return;
        }

        // Before any song arrives correctAnswer is null, so TextUtils.equals makes every tap a
        // wrong answer.
        if (TextUtils.equals(correctAnswer, answer)) {
            selectedTextView.setBackgroundResource(R.drawable.bg_answer_true);
            ToastHelper.showLong(StringDecoder2.decode(""));
            // A right answer spends no chance and requests the song after the current id; showSong
            // then counts a new level if the id changes.
            presenter.requestSong(StringDecoder2.decode(""), gameState.lastSongId + "", StringDecoder2.decode(""));
            ToastHelper.setGravity(Gravity.CENTER, 0, 0);
            ToastHelper.showCustom(R.layout.toast_guest_song);
        } else {
            // Wrong answer: dialog type 1 gets the state; positive resets the buttons for another
            // try at the same song, negative spends one chance (3 becomes 2) and fetches the next
            // song.
            selectedTextView.setBackgroundResource(R.drawable.bg_answer_false);
            DialogUtils.showDialog(this, 1, gameState, new DialogCallback() {
                @Override
                public void onPositive() {
                    answerOneView.setBackgroundResource(R.drawable.gradient_cornergold_bg);
                    answerTwoView.setBackgroundResource(R.drawable.gradient_cornergold_bg);
                    answerThreeView.setBackgroundResource(R.drawable.gradient_cornergold_bg);
                }

                @Override
                public void onNegative() {
                    gameState.chances--;
                    guessCountView.setText(StringDecoder2.decode("") + gameState.chances);
                    presenter.requestSong(StringDecoder2.decode(""), gameState.lastSongId + "", StringDecoder2.decode(""));
                }
            });
        }
    }

    /**
     * Cancelling first stops two timers from both writing the label and both refilling chances;
     * the timer ticks once a second.
     */
    public final void startCountDown(long millisInFuture) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining ms: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds.
                long hours = millisUntilFinished / (1000 * 60 * 60);
                long minutes = (millisUntilFinished - hours * (1000 * 60 * 60)) / (1000 * 60);
                long seconds = (millisUntilFinished - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;

                if (seconds >= 60) {
                    seconds %= 60;
                    minutes += seconds / 60;
                }
                if (minutes >= 60) {
                    minutes %= 60;
                    hours += minutes / 60;
                }

                String hourNumber;
                String minuteNumber;
                String secondsNumber;
                // Values below ten get a decoded prefix before their digits so each part keeps a
                // fixed width.
                if (hours < 10) {
                    hourNumber = StringDecoder2.decode("") + String.valueOf(hours);
                } else {
                    hourNumber = String.valueOf(hours);
                }
                if (minutes < 10) {
                    minuteNumber = StringDecoder2.decode("") + String.valueOf(minutes);
                } else {
                    minuteNumber = String.valueOf(minutes);
                }
                if (seconds < 10) {
                    secondsNumber = StringDecoder2.decode("") + String.valueOf(seconds);
                } else {
                    secondsNumber = String.valueOf(seconds);
                }
                guessTimeView.setText(hourNumber + StringDecoder2.decode("") + minuteNumber + StringDecoder2.decode("") + secondsNumber);
            }

            @Override
            public void onFinish() {
                if (gameState.chances < 5) {
                    gameState.chances = 5;
                }
                guessCountView.setText(StringDecoder2.decode("") + gameState.chances);
                startCountDown((long) (2 * 60 * 60 * 1000));
            }
        }.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (null != currentSongSrc && audioPlayer != null) {
            audioPlayer.play(currentSongSrc);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentSongSrc != null && audioPlayer != null) {
            audioPlayer.play(currentSongSrc);
        }
    }

    /**
     * Looks up every view and routes the clicks of six of them to onViewClicked; the toolbar's own
     * clicks reach its final else and do nothing.
     */
    public final void bindViews() {
        guessCountView = (TextView) findViewById(R.id.guess_count);
        barrierView = (TextView) findViewById(R.id.guess_barrier);
        retryButton = (DrawableTextView) findViewById(R.id.guess_retry);
        answerOneView = (TextView) findViewById(R.id.tv_answer_one);
        answerTwoView = (TextView) findViewById(R.id.tv_answer_two);
        answerThreeView = (TextView) findViewById(R.id.tv_answer_three);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        bottomTextView = (TextView) findViewById(R.id.tv_bottom);
        guessImageView = (LottieAnimationView) findViewById(R.id.guess_img_top);
        guessTimeView = (TextView) findViewById(R.id.guest_time_tv);
        seeVideoButton = (DrawableTextView) findViewById(R.id.see_video_tv);
        ScaleTextView mSeeVideoButton2 = (ScaleTextView) findViewById(R.id.see_video_tv2);

        toolbar.setOnClickListener(this::onViewClicked);
        retryButton.setOnClickListener(this::onViewClicked);
        answerOneView.setOnClickListener(this::onViewClicked);
        seeVideoButton.setOnClickListener(this::onViewClicked);
        answerTwoView.setOnClickListener(this::onViewClicked);
        answerThreeView.setOnClickListener(this::onViewClicked);

        // When video is disabled, both reward buttons are hidden; the second one is given no click
        // listener here.
        if (!AppContext.INSTANCE.isVideoEnabled()) {
            seeVideoButton.setVisibility(View.GONE);
            mSeeVideoButton2.setVisibility(View.GONE);
        }
    }
}
