package com.fennofen.cartoonavtar;

/**
 * How a page's fragment hands a pick to the editor.
 */
public interface Communicator {

    void sendData(int position);

    void changecolor(int color);
}
