// Stands in for the measurement SDK's ad session state publisher: keeps the app state, volume,
// tree message and event message last delivered to the session, with the message's time.
package com.iab.omid.library.smaato.publisher;

public class AdSessionStatePublisher {
    public boolean appActive;
    public float volume;
    public String treeMessage;
    public String eventMessage;
    public double messageTime;

    public void a(boolean appActive) {
        this.appActive = appActive;
    }

    public void a(float volume) {
        this.volume = volume;
    }

    public void a(String treeMessage, double time) {
        this.treeMessage = treeMessage;
        this.messageTime = time;
    }

    public void b(String eventMessage, double time) {
        this.eventMessage = eventMessage;
        this.messageTime = time;
    }
}
