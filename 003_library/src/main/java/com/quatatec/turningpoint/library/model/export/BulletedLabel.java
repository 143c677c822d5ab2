package com.quatatec.turningpoint.library.model.export;

/**
 * A label with its bullet (such as "A."), for question texts and matches.
 */
public class BulletedLabel {

	/**
	 * The bullet is kept apart from the text, so either can be null on its own.
	 */
	private String bullet;
	private String text;

	public String getBullet() {
		return bullet;
	}

	public void setBullet(String bullet) {
		this.bullet = bullet;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
