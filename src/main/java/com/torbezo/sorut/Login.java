/*
 * Asks how many people will play, 2 to 5, and passes that count to the Spinner board in the
 * "totplayers" extra before closing itself. It also shows the winner score that a finished game
 * left in WinnerInfo.
 */
package com.torbezo.sorut;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Login extends AppCompatActivity {

    EditText edttotplayers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edttotplayers = (EditText) findViewById(R.id.edttotplayers);
        // The label is set only when a score is stored, so a first launch keeps the layout's own
        // text.
        if (WinnerInfo.winnerscore != null)
            ((TextView) findViewById(R.id.tvwinnerscore)).setText("WINNER SCORE : " + WinnerInfo.winnerscore);
    }

    public void startGame(View view) {
        String players = edttotplayers.getText().toString();
        // An empty field counts as 0, so it falls into the refusal below instead of reaching
        // parseInt.
        int totplayers = players.length() > 0 ? Integer.parseInt(players) : 0;
        if (totplayers >= 2 && totplayers <= 5) {
            Intent intent = new Intent(this, Spinner.class);
            intent.putExtra("totplayers", totplayers);
            startActivity(intent);
            // Finishing here keeps Login off the back stack, so leaving the board does not return
            // to this screen.
            finish();
        } else
            Toast.makeText(this, "Players Must Be 2 To 5!", Toast.LENGTH_LONG).show();
    }
}
