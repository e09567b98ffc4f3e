package com.briviVik.OnetDeluxeAnimal;

/**
 * One entry of the online top 10: a person's name and score.
 */
public class User {
	private String name;
	private int score;

	/**
	 * Name and score are set only here; the class has no setters.
	 */
	public User(String name, int score) {
		this.name = name;
		this.score = score;
	}

	public String getName() {
		return name;
	}

	public int getScore() {
		return score;
	}
}
