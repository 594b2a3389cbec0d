package de.fenratia.macmahon.mwpm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MaximumWeightPerfectMatchingAlgorithmTest
{
	/**
	 * An instance where expanding an inner blossom once left an edge that had stopped being tight
	 * in the graph, and the matching came out 6 below the best (858, found by trying all).
	 */
	@Test
	void findsTheBestMatchingAfterExpandingAnInnerBlossom()
	{
		long[][] costs = {
				{ 0, 32, 156, 118, 96, 30, 138, 180, 148, 182 },
				{ 32, 0, 134, 134, 98, 24, 104, 170, 104, 152 },
				{ 156, 134, 0, 138, 138, 156, 4, 40, 120, 200 },
				{ 118, 134, 138, 0, 182, 4, 6, 150, 64, 16 },
				{ 96, 98, 138, 182, 0, 162, 0, 162, 190, 190 },
				{ 30, 24, 156, 4, 162, 0, 148, 140, 74, 46 },
				{ 138, 104, 4, 6, 0, 148, 0, 56, 168, 74 },
				{ 180, 170, 40, 150, 162, 140, 56, 0, 102, 54 },
				{ 148, 104, 120, 64, 190, 74, 168, 102, 0, 2 },
				{ 182, 152, 200, 16, 190, 46, 74, 54, 2, 0 } };
		MaximumWeightPerfectMatchingAlgorithm algorithm = new MaximumWeightPerfectMatchingAlgorithm();
		algorithm.initialize(costs.length);
		for (int i = 0; i < costs.length; i++)
		{
			for (int j = i + 1; j < costs.length; j++)
			{
				algorithm.setCosts(i, j, costs[i][j]);
			}
		}
		algorithm.makePairing();
		long total = 0;
		for (int i = 0; i < costs.length; i++)
		{
			assertEquals(i, algorithm.getMatchedVertex(algorithm.getMatchedVertex(i)));
			total += costs[i][algorithm.getMatchedVertex(i)];
		}
		assertEquals(2 * 858, total);
	}
}
