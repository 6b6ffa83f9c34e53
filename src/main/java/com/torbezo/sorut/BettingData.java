/*
 * Holds one player's betting record in package-visible fields; the constructor copies its seven
 * arguments into them in the order given.
 */
package com.torbezo.sorut;

public class BettingData {

    String playername;
    int playerno, symbol, total, betamount, gain, loss;

    public BettingData(String playername, int playerno, int symbol, int total, int betamount, int gain, int loss) {
        this.playername = playername;
        this.playerno = playerno;
        this.symbol = symbol;
        this.total = total;
        this.betamount = betamount;
        this.gain = gain;
        this.loss = loss;
    }
}
