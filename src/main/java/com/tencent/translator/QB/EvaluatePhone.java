/*
 * Holds one scored entry as a JCE struct: a string at tag 0, three ints at tags 1 to 3 and a float
 * score at tag 4. writeTo and readFrom share those tags. Only the string can be left out of the
 * encoding, since the numeric fields are written on every call. display and displaySimple print
 * the five values in tag order.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class EvaluatePhone extends JceStruct implements Cloneable {
	public String phone;
	public int status;
	public int pos;
	public int len;
	/**
	 * Encoded as a float at tag 4; both constructors start it at 0.0 before any argument is
	 * applied.
	 */
	public float score;

	public EvaluatePhone() {
		this.phone = "";
		this.status = 0;
		this.pos = 0;
		this.len = 0;
		this.score = 0.0F;
	}

	/**
	 * Defaults first, then the arguments; a null phone stays null, and writeTo then omits tag 0.
	 */
	public EvaluatePhone(String phone, int status, int pos, int len, float score) {
		this.phone = "";
		this.status = 0;
		this.pos = 0;
		this.len = 0;
		this.score = 0.0F;
		this.phone = phone;
		this.status = status;
		this.pos = pos;
		this.len = len;
		this.score = score;
	}

	public final String className() {
		return "QB.EvaluatePhone";
	}

	@Override
	public final Object clone() {
		Object copy = null;

		try {
			copy = super.clone();
		} catch (CloneNotSupportedException e) {
			;
		}

		return copy;
	}

	@Override
	public final void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.phone, "phone");
		displayer.display(this.status, "status");
		displayer.display(this.pos, "pos");
		displayer.display(this.len, "len");
		displayer.display(this.score, "score");
	}

	@Override
	public final void displaySimple(StringBuilder builder, int level) {
		// Values only; score passes false so no separator follows the last value.
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.displaySimple(this.phone, true);
		displayer.displaySimple(this.status, true);
		displayer.displaySimple(this.pos, true);
		displayer.displaySimple(this.len, true);
		displayer.displaySimple(this.score, false);
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		} else {
			EvaluatePhone other = (EvaluatePhone) o;
			// Compares the five fields in tag order, including score, through JceUtil.equals.
			return JceUtil.equals(this.phone, other.phone)
					&& JceUtil.equals(this.status, other.status)
					&& JceUtil.equals(this.pos, other.pos) && JceUtil.equals(this.len, other.len)
					&& JceUtil.equals(this.score, other.score);
		}
	}

	public final String fullClassName() {
		return "com.tencent.translator.QB.EvaluatePhone";
	}

	public final int getLen() {
		return this.len;
	}

	public final String getPhone() {
		return this.phone;
	}

	public final int getPos() {
		return this.pos;
	}

	public final float getScore() {
		return this.score;
	}

	public final int getStatus() {
		return this.status;
	}

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public final void readFrom(JceInputStream input) {
		this.phone = input.readString(0, false);
		this.status = input.read(this.status, 1, false);
		this.pos = input.read(this.pos, 2, false);
		this.len = input.read(this.len, 3, false);
		this.score = input.read(this.score, 4, false);
	}

	public final void setLen(int len) {
		this.len = len;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final void setPos(int pos) {
		this.pos = pos;
	}

	public final void setScore(float score) {
		this.score = score;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	@Override
	public final void writeTo(JceOutputStream output) {
		if (this.phone != null) {
			output.write(this.phone, 0);
		}

		output.write(this.status, 1);
		output.write(this.pos, 2);
		output.write(this.len, 3);
		output.write(this.score, 4);
	}
}
