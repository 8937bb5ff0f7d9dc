package com.landetro.ZXWNew;

/**
 * Welcome pages after a first log-in: my scores (Ranking2), whether I reached the target
 * (Ranking3), two pictures (Ranking4, Ranking5) and make my scores public (Ranking6). Ranking3's
 * and Ranking6's buttons go on to the main screen.
 */
public class WelcomeFragment2 extends WelcomeFragment {
	{
		pages = new Class<?>[] { Ranking2.class, Ranking3.class, Ranking4.class, Ranking5.class, Ranking6.class };
	}
}
