package fr.telnono.radio.event;

/**
 * Posted by the player when the stream fails or ends: every station is then marked stopped.
 */
public class ArreterEcouteRadioEvent {
}
