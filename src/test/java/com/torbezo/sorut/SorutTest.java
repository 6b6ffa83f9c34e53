/*
 * Robolectric tests drive the game the way a player would. Login is reached through the manifest's
 * launcher intent, and the board is built from the exact intent Login starts. Helpers tap a
 * symbol, type an amount into the dialog that opens, and press START SHOW. They then poll the main
 * looper until that button is enabled again and read the stopped symbol from the screen image's
 * resource. The tests set the static state that outlives one activity, WinnerInfo.winnerscore and
 * Spinner.counter, themselves, and the sound checks rely on the media info registered before each
 * test.
 */
package com.torbezo.sorut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SorutTest {

    /**
     * Each array is indexed by slot 0 to 4 in the same order, so index i in one matches index i in
     * the others.
     */
    static final int[] NAMES = {R.id.tvp1name, R.id.tvp2name, R.id.tvp3name, R.id.tvp4name, R.id.tvp5name};
    static final int[] SYMBOLS = {R.id.ivbo, R.id.ivbt, R.id.ivbth, R.id.ivbf, R.id.ivbfv};
    /**
     * SYMBOL_ART[k] is the drawable shown for symbol k; stopped() maps the screen's drawable back
     * to k through it.
     */
    static final int[] SYMBOL_ART = {R.drawable.ioo, R.drawable.itt, R.drawable.ithh, R.drawable.ifrr, R.drawable.ifvv};
    static final int[] PICKED = {R.id.ivpcso, R.id.ivpcst, R.id.ivpcsth, R.id.ivpcsfr, R.id.ivpcsfv};
    static final int[] BETS = {R.id.tvpcao, R.id.tvpcat, R.id.tvpcath, R.id.tvpcafr, R.id.tvpcafv};
    static final int[] TOTALS = {R.id.tvp1tot, R.id.tvp2tot, R.id.tvp3tot, R.id.tvp4tot, R.id.tvp5tot};

    @Before
    public void soundsExist() {
        // ShadowMediaPlayer needs media info for a data source before it can play it; every source
        // gets a 1000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The static score would otherwise carry over from an earlier test into Login's label and
        // the asserts on it.
        WinnerInfo.winnerscore = null;
    }

    /** Starts the manifest's launcher activity, enters the number of players and presses its button. */
    private Login enterPlayers(String players) {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torbezo.sorut");
        // This fails if the manifest ever launches something other than Login, since the other
        // tests start there.
        assertEquals(Login.class.getName(), launcher.getComponent().getClassName());
        // setup() runs create, start and resume, so the views exist and the start button can be
        // clicked.
        Login login = Robolectric.buildActivity(Login.class, launcher).setup().get();
        ((EditText) login.findViewById(R.id.edttotplayers)).setText(players);
        login.findViewById(R.id.btnstart).performClick();
        return login;
    }

    private ActivityController<Spinner> board(int players) {
        // Building the board from Login's own intent ensures it receives the totplayers extra
        // exactly as the app sends it.
        Intent started = shadowOf(enterPlayers("" + players)).getNextStartedActivity();
        return Robolectric.buildActivity(Spinner.class, started).setup();
    }

    private static String text(Spinner spinner, int id) {
        return ((TextView) spinner.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static boolean blinks(Spinner spinner, int id) {
        // A view counts as blinking while an animation is attached to it; this is how whose turn
        // it is, and whether START SHOW is ready, are checked.
        return spinner.findViewById(id).getAnimation() != null;
    }

    /** Taps a symbol and enters an amount in the dialog that opens; returns that dialog. */
    private static Dialog bet(Spinner spinner, int symbol, String amount) {
        spinner.findViewById(symbol).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        enter(dialog, amount);
        return dialog;
    }

    private static void enter(Dialog dialog, String amount) {
        ((EditText) dialog.findViewById(R.id.edtpname)).setText(amount);
        dialog.findViewById(R.id.btnpinfo).performClick();
    }

    /** Presses START SHOW and waits for the spinner to stop; returns the index of the symbol it stopped on. */
    private static int spin(Spinner spinner) throws InterruptedException {
        Button show = (Button) spinner.findViewById(R.id.btnstartshow);
        show.performClick();
        // During a spin the same button reads RESET and stays disabled until the spin ends.
        assertEquals("RESET", show.getText().toString());
        assertFalse(show.isEnabled());
        assertTrue(spinner.gamesound.isPlaying());
        return stopped(spinner);
    }

    /** Waits for the spinner to stop; returns the index of the symbol it stopped on. */
    private static int stopped(Spinner spinner) throws InterruptedException {
        Button show = (Button) spinner.findViewById(R.id.btnstartshow);
        // Sleeping lets real time pass for the spin, and idling the main looper runs what has been
        // posted to it. This repeats until START SHOW is enabled again or 20 seconds have gone.
        long deadline = System.currentTimeMillis() + 20000;
        while (!show.isEnabled() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This fails here if the spin never ended within the deadline.
        assertTrue(show.isEnabled());
        int art = shadowOf(((ImageView) spinner.findViewById(R.id.ivscreen)).getDrawable()).getCreatedFromResId();
        // If the drawable matches none of the five, k runs past the array and the test fails with
        // an index error.
        for (int k = 0; ; k++)
            if (SYMBOL_ART[k] == art)
                return k;
    }

    @Test
    public void startOpensTheBoardWithThatManyPlayers() {
        Login login = enterPlayers("3");
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(Spinner.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("totplayers", 0));
        // Login closes itself once it has started the board.
        assertTrue(login.isFinishing());

        Spinner spinner = Robolectric.buildActivity(Spinner.class, started).setup().get();
        for (int i = 0; i < 5; i++) {
            // With 3 players, slots 0 to 2 show a name and a symbol and slots 3 and 4 are gone.
            int visibility = i < 3 ? View.VISIBLE : View.GONE;
            assertEquals(visibility, spinner.findViewById(NAMES[i]).getVisibility());
            assertEquals(visibility, spinner.findViewById(SYMBOLS[i]).getVisibility());
        }
        assertTrue(spinner.backMediaPlayer.isPlaying());
    }

    @Test
    public void startRefusesAnEmptyOrOutOfRangeNumber() {
        // An empty field and a count above 5 are each refused with one toast, so the toast count
        // rises by one per attempt.
        String[] refused = {"", "6"};
        for (int i = 0; i < refused.length; i++) {
            Login login = enterPlayers(refused[i]);
            assertNull(shadowOf(login).getNextStartedActivity());
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertFalse(login.isFinishing());
        }
    }

    @Test
    public void betShowsTheSymbolAndAmountThenPassesTheTurn() {
        Spinner spinner = board(2).get();
        assertTrue(blinks(spinner, R.id.tvp1name));

        // An empty amount leaves the dialog open, yet the symbol is already taken. It is hidden
        // from the board and its picture is placed in player 1's slot, with the amount still "00".
        Dialog dialog = bet(spinner, R.id.ivbo, "");
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, spinner.findViewById(R.id.ivbo).getVisibility());
        assertNotNull(((ImageView) spinner.findViewById(R.id.ivpcso)).getDrawable());
        assertEquals("00", text(spinner, R.id.tvpcao));

        // Amounts above 100 and amounts of 0 are each refused with their own message, and the
        // dialog stays open for another try.
        String[][] refused = {{"101", "Exceeding Limit!"}, {"0", "Invalid Amount!"}};
        for (String[] amount : refused) {
            enter(dialog, amount[0]);
            assertEquals(amount[1], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            assertEquals("00", text(spinner, R.id.tvpcao));
        }

        // An accepted amount closes the dialog and passes the turn from player 1's name to player
        // 2's.
        enter(dialog, "40");
        assertFalse(dialog.isShowing());
        assertEquals("40", text(spinner, R.id.tvpcao));
        assertFalse(blinks(spinner, R.id.tvp1name));
        assertTrue(blinks(spinner, R.id.tvp2name));

        bet(spinner, R.id.ivbt, "30");
        assertEquals("30", text(spinner, R.id.tvpcat));
        // Once the last of the two players has bet, START SHOW blinks.
        assertTrue(blinks(spinner, R.id.btnstartshow));
    }

    @Test
    public void showPaysTheHolderOfTheSymbolItStopsOn() throws InterruptedException {
        Spinner spinner = board(2).get();
        bet(spinner, R.id.ivbo, "40");
        spinner.findViewById(R.id.btnstartshow).performClick();
        // With one bet missing, the show does not start: the button keeps its label and no game
        // sound plays.
        assertEquals("All Players Needs To Bet!", ShadowToast.getTextOfLatestToast());
        assertEquals("START SHOW", text(spinner, R.id.btnstartshow));
        assertFalse(spinner.gamesound.isPlaying());

        bet(spinner, R.id.ivbt, "30");
        Spinner.counter = 5; // where an earlier game of five players may leave it
        int winner = spin(spinner);
        int[] bets = {40, 30};
        // Totals start at 100. A loser drops by the bet, 100 - 40 = 60, and the winner gains twice
        // the bet, 100 + 2 x 40 = 180. For player 2 that gives 70 or 160.
        assertEquals(winner == 0 ? "180" : "60", text(spinner, R.id.tvp1tot));
        assertEquals(winner == 1 ? "160" : "70", text(spinner, R.id.tvp2tot));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("WINNER", text(dialog, R.id.tvrhead));
        // This header joins the number without a space, unlike the "PLAYER " text of the final
        // results.
        assertEquals("Player" + (winner + 1), text(dialog, R.id.tvrdetails));
        assertEquals(bets[winner] + " X 2 = " + 2 * bets[winner], text(dialog, R.id.tvrwin));
    }

    @Test
    public void resetClearsTheRoundAndSkipsPlayersWithoutPoints() throws InterruptedException {
        Spinner spinner = board(4).get();
        // Players 1 and 2 stake everything. If player 1 wins, the totals are 300, 0, 99 and 99,
        // leaving three with points. If player 3 wins, they are 0, 0, 101 and 99, leaving two.
        // Either way it is 2 or 3.
        String[] amounts = {"100", "100", "1", "1"};
        for (int i = 0; i < 4; i++)
            bet(spinner, SYMBOLS[i], amounts[i]);
        spin(spinner);
        // The second press is RESET, which clears each picked symbol and amount back to "00".
        spinner.findViewById(R.id.btnstartshow).performClick();

        assertEquals("START SHOW", text(spinner, R.id.btnstartshow));
        int stillIn = 0;
        for (int i = 0; i < 4; i++) {
            assertNull(((ImageView) spinner.findViewById(PICKED[i])).getDrawable());
            assertEquals("00", text(spinner, BETS[i]));
            if (Integer.parseInt(text(spinner, TOTALS[i])) > 0)
                stillIn++;
        }
        assertTrue(stillIn >= 2 && stillIn < 4);
        // Only as many symbols reappear as players still have points, and they are always the
        // first slots.
        for (int k = 0; k < 4; k++)
            assertEquals(k < stillIn ? View.VISIBLE : View.GONE, spinner.findViewById(SYMBOLS[k]).getVisibility());

        // the players with points bet in turn, each blinking when it is theirs
        int symbol = 0;
        // Player i's blink is checked after the earlier players have bet, so each player with
        // points blinks only on their own turn. Players at 0 are skipped and never blink. Each
        // taken symbol is the next visible slot.
        for (int i = 0; i < 4; i++) {
            boolean in = Integer.parseInt(text(spinner, TOTALS[i])) > 0;
            assertEquals(in, blinks(spinner, NAMES[i]));
            if (in)
                bet(spinner, SYMBOLS[symbol++], "1");
        }
        assertTrue(blinks(spinner, R.id.btnstartshow));
    }

    @Test
    public void gameEndsWhenOnePlayerIsLeftWithPoints() throws InterruptedException {
        ActivityController<Spinner> controller = board(2);
        Spinner spinner = controller.get();
        // Both stake their whole 100, so the loser ends at 0 and only the winner still has points.
        bet(spinner, R.id.ivbo, "100");
        bet(spinner, R.id.ivbt, "100");
        spinner.findViewById(R.id.btnstartshow).performClick();
        controller.pause().stop(); // the game ends while the board is in the background
        // Stopping the board silences the spin sound, yet stopped() can still poll the spin to its
        // end in the background.
        assertFalse(spinner.gamesound.isPlaying());
        int winner = stopped(spinner);
        assertFalse(spinner.backMediaPlayer.isPlaying());
        // Coming back to the foreground restarts the background music.
        controller.restart().start().resume();
        assertTrue(spinner.backMediaPlayer.isPlaying());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("GAME OVER!", text(dialog, R.id.tvrhead));
        assertEquals("Absolute Winner", text(dialog, R.id.tvrdetails));
        assertEquals("PLAYER " + (winner + 1), text(dialog, R.id.tvrwin));
        assertEquals("FINISH", text(spinner, R.id.btnstartshow));
        // The winner's score is 100 + 2 x 100 = 300, kept in WinnerInfo for Login to show.
        assertEquals("300", WinnerInfo.winnerscore);
        // The OK button closes the result dialog.
        dialog.findViewById(R.id.btnrok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void finishAfterReachingTheTargetOpensLoginWithTheScore() throws InterruptedException {
        ActivityController<Spinner> controller = board(3);
        Spinner spinner = controller.get();
        ((TextView) spinner.findViewById(R.id.tvtarget)).setText("TARGET-200");
        ((TextView) spinner.findViewById(R.id.tvp1tot)).setText("300"); // player 1 reaches the target, won or lost
        for (int i = 0; i < 3; i++)
            bet(spinner, SYMBOLS[i], "1");
        spin(spinner);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("TARGET COMPLETED!", text(dialog, R.id.tvrdetails));
        assertEquals("PLAYER 1", text(dialog, R.id.tvrwin));
        assertEquals(text(spinner, R.id.tvp1tot), WinnerInfo.winnerscore);
        dialog.findViewById(R.id.btnrok).performClick();

        // After the target is reached the button reads FINISH, and pressing it closes the board
        // and starts Login.
        spinner.findViewById(R.id.btnstartshow).performClick();
        assertTrue(spinner.isFinishing());
        // Destroying the board stops the background music.
        controller.pause().stop().destroy();
        assertFalse(spinner.backMediaPlayer.isPlaying());
        Intent started = shadowOf(spinner).getNextStartedActivity();
        assertEquals(Login.class.getName(), started.getComponent().getClassName());
        Login login = Robolectric.buildActivity(Login.class, started).setup().get();
        // The new Login shows the same score text that the board stored.
        assertTrue(((TextView) login.findViewById(R.id.tvwinnerscore)).getText().toString().contains(WinnerInfo.winnerscore));
    }

    @Test
    public void backStopsTheMusicAndResumeRestartsIt() throws InterruptedException {
        ActivityController<Spinner> controller = board(2);
        Spinner spinner = controller.get();
        // Pausing alone stops the background music, and a full restart starts it again.
        controller.pause();
        assertFalse(spinner.backMediaPlayer.isPlaying());
        controller.stop().restart().start().resume();
        assertTrue(spinner.backMediaPlayer.isPlaying());

        // coming back during a spin restarts its sound
        bet(spinner, R.id.ivbo, "40");
        // This last bet dialog is kept to prove later that no result dialog opens after it.
        Dialog betDialog = bet(spinner, R.id.ivbt, "30");
        spinner.findViewById(R.id.btnstartshow).performClick();
        // Coming back during a spin restarts the spin sound as well.
        controller.pause().stop().restart().start().resume();
        assertTrue(spinner.gamesound.isPlaying());

        // A full back press, down then up, finishes the board and stops its music while the spin
        // is still running.
        spinner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        spinner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(spinner.backMediaPlayer.isPlaying());
        assertTrue(spinner.isFinishing());
        controller.pause().stop().destroy();

        // the spin ends on the closed board without touching its players or showing a result
        Thread.sleep(17000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(betDialog, ShadowDialog.getLatestDialog());
    }
}
