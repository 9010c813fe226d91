/*
 * Credit score model: a double grade plus a nested CreditGrade breakdown of three doubles
 * (experience, quality and standard). Both classes implement Parcelable so the pair can be passed
 * between Android components. Credit writes its grade first, then the breakdown as a nested
 * Parcelable, and its Parcel constructor reads them back in that order.
 */
package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

// 诚信码
@Keep
public class Credit implements Parcelable {
	private double grade;// 分数

	private CreditGrade index;// 指标

	/**
	 * Reads grade first, then index, matching writeToParcel. The class loader lets readParcelable
	 * find CreditGrade's CREATOR, and an index written as null comes back as null.
	 */
	protected Credit(Parcel in) {
		grade = in.readDouble();
		index = in.readParcelable(CreditGrade.class.getClassLoader());
	}

	/**
	 * Android finds this public static CREATOR by name to rebuild Credit objects from a Parcel;
	 * newArray only allocates an empty array of the given length.
	 */
	public static final Creator<Credit> CREATOR = new Creator<Credit>() {
		@Override
		public Credit createFromParcel(Parcel in) {
			return new Credit(in);
		}

		@Override
		public Credit[] newArray(int size) {
			return new Credit[size];
		}
	};

	public double getGrade() {
		return grade;
	}

	public CreditGrade getIndex() {
		return index;
	}

	public void setGrade(double grade) {
		this.grade = grade;
	}

	public void setIndex(CreditGrade index) {
		this.index = index;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(grade);
		// writeParcelable records CreditGrade's class name before its three doubles, and
		// readParcelable in the constructor depends on that header.
		dest.writeParcelable(index, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static class CreditGrade implements Parcelable {
		private double experience;// 评价

		private double quality;// 质量

		private double standard;// 规范

		public CreditGrade() {
		}

		public double getExperience() {
			return experience;
		}

		public double getQuality() {
			return quality;
		}

		public double getStandard() {
			return standard;
		}

		public void setExperience(double experience) {
			this.experience = experience;
		}

		public void setQuality(double quality) {
			this.quality = quality;
		}

		public void setStandard(double standard) {
			this.standard = standard;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeDouble(experience);
			dest.writeDouble(quality);
			dest.writeDouble(standard);
		}

		/**
		 * Must read experience, quality and standard in the order writeToParcel writes them. All
		 * three are doubles, so a reordering raises no error and only swaps the scores, e.g.
		 * quality would come back holding the experience value.
		 */
		protected CreditGrade(Parcel in) {
			experience = in.readDouble();
			quality = in.readDouble();
			standard = in.readDouble();
		}

		public static final Creator<CreditGrade> CREATOR = new Creator<CreditGrade>() {
			@Override
			public CreditGrade createFromParcel(Parcel in) {
				return new CreditGrade(in);
			}

			@Override
			public CreditGrade[] newArray(int size) {
				return new CreditGrade[size];
			}
		};
	}
}
