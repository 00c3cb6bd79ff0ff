package com.romainpiel.shimmer;

public final class ShimmerResources {

	/**
	 * Index constants into the ShimmerView array; reflectionColor is at index 0, its only entry.
	 */
	public static final class ShimmerViewStyleable {

		/**
		   * <p>The offset where the reflectionColor attribute's value
		   * can be found in the {@link #ShimmerView} array.
		   *
		   * @attr name reflectionColor
		   */
		public static final int ShimmerView_reflectionColor = 0;

		/**
		 * Attributes that can be used with ShimmerView.

		   * @attr reflectionColor
		 */
		public static final int[] ShimmerView = {
			0x7f01014f, 			};
	}

}
