package de.fenratia.macmahon.model;

import de.fenratia.macmahon.mwpm.MaximumWeightPerfectMatchingAlgorithm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Pairs participants in the current round of a tournament by a maximum weight perfect matching.
 * <p>
 * Every possible pair gets a penalty built from layers, strongest first:
 * <ol>
 * <li>the two met in another round, or their unwanted pairing is forbidden;</li>
 * <li>their unwanted pairing is not forbidden;</li>
 * <li>a bye for a participant who had a bye before;</li>
 * <li>with "weak odd man": a bye for a participant who is not the weakest by standing;</li>
 * <li>the score difference (quarter points, standings after the previous round);</li>
 * <li>with "weak odd man": a move down to a lower score for one who is not the weakest of his
 * score group;</li>
 * <li>preferences: seeding inside the top group; outside it the same club, country or
 * nationality, a level difference above the limit, colours against the balance, and seeding.</li>
 * </ol>
 * A layer's factor exceeds the largest difference that all weaker layers together can make
 * between two matchings, so a stronger rule always outweighs the weaker ones. The weight of a pair
 * is 2 * (largest penalty + 1 - its penalty): the matching algorithm needs even weights (it halves
 * them) and leaves vertices unmatched whose weights are all below 2. With an odd number of
 * participants one more vertex stands for the bye. The weights stay below
 * MaximumWeightPerfectMatchingAlgorithm.MAXWEIGHT for fields of up to about 50 participants;
 * larger fields need larger weights, which the algorithm handles, as it computes in long.
 */
public class PairingEngine
{
	private static final int REMATCH_OR_FORBIDDEN = 0;
	private static final int UNWANTED = 1;
	private static final int BYE_AGAIN = 2;
	private static final int BYE_NOT_WEAKEST = 3;
	private static final int SCORE = 4;
	private static final int MOVE_DOWN_NOT_WEAKEST = 5;
	private static final int PREFERENCES = 6;
	private static final int LAYERS = 7;

	// preference costs of a pair; seeding costs 0 (ideal) to below 8
	private static final int TOP_GROUP_SEEDING_FACTOR = 10;
	/**
	 * Seeding (below 8) costs less than one colour against the balance, and two of those (18) less
	 * than one level above the limit (19); nationality, country and club each double the one
	 * before.
	 */
	private static final int SAME_CLUB = 160;
	private static final int SAME_COUNTRY = 80;
	private static final int SAME_NATIONALITY = 40;
	private static final int PER_LEVEL_ABOVE_LIMIT = 19;
	private static final int PER_COLOR_AGAINST_BALANCE = 9;

	private Tournament m_tournament;
	private int m_round;

	public PairingEngine(Tournament tournament)
	{
		m_tournament = tournament;
		m_round = tournament.getCurrentRoundNumber();
	}

	/**
	 * Pairs the given participants (none of them paired yet) in the current round; with an odd
	 * number one of them gets a bye.
	 */
	public void makePairing(List<Participant> participants)
	{
		final int n = participants.size();
		if (n == 0)
		{
			return;
		}
		// Scores and standings are those after the previous round; for round 1 that is round 0,
		// before any game.
		final int before = m_round - 1;
		// One vertex per participant, plus vertex n for the bye when n is odd: 7 participants give
		// 8 vertices.
		int size = n + (n & 1);

		List<Participant> standing = new ArrayList<Participant>(participants);
		Collections.sort(standing, new Comparator<Participant>() {
			public int compare(Participant a, Participant b)
			{
				return a.compareToAfterRound(b, before);
			}
		});

		int topGroupScore = m_tournament.getTopGroupScoreForRound(m_round);
		int[] score = new int[n];
		int[] place = new int[n];
		boolean[] top = new boolean[n];
		for (int i = 0; i < n; i++)
		{
			score[i] = participants.get(i).getScoreAfterRound(before);
			// Place 0 is the highest in the standings.
			place[i] = standing.indexOf(participants.get(i));
			// A negative top group score means there is no top group.
			top[i] = topGroupScore >= 0 && score[i] >= topGroupScore;
		}
		int[] seedingCost = getSeedingCosts(participants, score, place);

		long[][][] cost = new long[LAYERS][size][size];
		for (int i = 0; i < n; i++)
		{
			Participant a = participants.get(i);
			for (int j = i + 1; j < n; j++)
			{
				Participant b = participants.get(j);
				long[] c = new long[LAYERS];
				int unwanted = getUnwanted(a, b);
				// A rematch and a forbidden pairing share the strongest layer, so neither is
				// preferred over the other.
				c[REMATCH_OR_FORBIDDEN] = (haveMet(a, b) || unwanted == 2) ? 1 : 0;
				c[UNWANTED] = unwanted == 1 ? 1 : 0;
				c[SCORE] = Math.abs(score[i] - score[j]);
				if (m_tournament.getMakePairingOutsideTopGroupWeakOddMan() && score[i] != score[j])
				{
					// how many of the higher one's score group rank below him
					int upper = score[i] > score[j] ? i : j;
					for (int k = 0; k < n; k++)
					{
						c[MOVE_DOWN_NOT_WEAKEST] += (score[k] == score[upper] && place[k] > place[upper]) ? 1 : 0;
					}
				}
				if (top[i] && top[j])
				{
					if (m_tournament.getMakePairingTopGroupSeeding() && score[i] == score[j])
					{
						// Only equal scores inside the top group get a seeding cost, here 0 to 70.
						c[PREFERENCES] = TOP_GROUP_SEEDING_FACTOR * seedingCost[i * n + j];
					}
				}
				else
				{
					c[PREFERENCES] = getPreferenceCost(a, b) + ((!m_tournament.getMakePairingOutsideTopGroupSeeding() && score[i] == score[j]) ? seedingCost[i * n + j] : 0);
				}
				for (int k = 0; k < LAYERS; k++)
				{
					// The tables are symmetric; the diagonal stays 0.
					cost[k][i][j] = cost[k][j][i] = c[k];
				}
			}
			if (size > n)
			{
				// The bye vertex's costs: a repeated bye, and with weak odd man the distance from
				// the bottom of the standings, 0 for the last of 7 and 6 for the first.
				cost[BYE_AGAIN][i][n] = cost[BYE_AGAIN][n][i] = hadBye(a) ? 1 : 0;
				cost[BYE_NOT_WEAKEST][i][n] = cost[BYE_NOT_WEAKEST][n][i] = m_tournament.getMakePairingOutsideTopGroupWeakOddMan() ? n - 1 - place[i] : 0;
			}
		}

		// factor of each layer: one more than the largest difference the weaker layers can make
		long[] factor = new long[LAYERS];
		// Example: if PREFERENCES spans 200 and MOVE_DOWN_NOT_WEAKEST spans 3, the factors are 1,
		// 201 and 201 * 4 = 804. A layer with range 0 keeps the factor of the layer below it. The
		// products of all layers grow fast, hence long.
		factor[LAYERS - 1] = 1;
		for (int k = LAYERS - 2; k >= 0; k--)
		{
			factor[k] = factor[k + 1] * (getRange(cost[k + 1]) + 1);
		}
		long[][] penalty = new long[size][size];
		long maxPenalty = 0;
		for (int i = 0; i < size; i++)
		{
			for (int j = 0; j < size; j++)
			{
				for (int k = 0; k < LAYERS; k++)
				{
					penalty[i][j] += factor[k] * cost[k][i][j];
				}
				// The diagonal, with penalty 0, is included, so maxPenalty is at least 0.
				maxPenalty = Math.max(maxPenalty, penalty[i][j]);
			}
		}

		MaximumWeightPerfectMatchingAlgorithm matching = new MaximumWeightPerfectMatchingAlgorithm();
		matching.initialize(size);
		for (int i = 0; i < size; i++)
		{
			for (int j = i + 1; j < size; j++)
			{
				// Every pair gets at least 2, so no vertex is left unmatched, and a lower penalty
				// gives a higher weight: maxPenalty 9 and penalty 4 give 12.
				matching.setCosts(i, j, 2 * (maxPenalty + 1 - penalty[i][j]));
			}
		}
		matching.makePairing();

		TournamentRound round = m_tournament.getCurrentRound();
		round.blockSort();
		for (int i = 0; i < n; i++)
		{
			int j = matching.getMatchedVertex(i);
			// Each pair is added once, from its lower index; the bye vertex n is always above i
			// and turns into a null opponent.
			if (j > i)
			{
				addPairing(participants.get(i), j < n ? participants.get(j) : null, false);
			}
		}
		round.unblockSort();
	}

	/**
	 * Adds a pairing of the two to the current round, an even game; with second null, a bye for
	 * first.
	 */
	public Pairing addPairing(Participant first, Participant second, boolean forced)
	{
		TournamentRound round = m_tournament.getCurrentRound();
		Participant black = first;
		Participant white = second;
		// With a bye the one participant is black, which is the side Participant counts the bye's
		// result on.
		if (second != null && getBlack(first, second) == second)
		{
			black = second;
			white = first;
		}
		Pairing pairing = new Pairing(m_tournament, round, black, white, 0, false, second == null, forced, new Date());
		round.addPairing(pairing);
		black.setPairingInRound(pairing, m_round);
		if (white != null)
		{
			white.setPairingInRound(pairing, m_round);
		}
		return pairing;
	}

	/**
	 * The weaker level takes black; at equal level, with colour balance on, the one who had black
	 * less often, otherwise the one lower in the standings.
	 */
	private Participant getBlack(Participant a, Participant b)
	{
		GoLevel levelA = a.getGoLevel();
		GoLevel levelB = b.getGoLevel();
		// A missing level counts as weaker, so its holder takes black; two missing levels compare
		// equal.
		int levelComparison = (levelA == null || levelB == null) ? (levelA == null ? 0 : 1) - (levelB == null ? 0 : 1) : levelA.compareTo(levelB);
		if (levelComparison != 0)
		{
			return levelComparison < 0 ? a : b;
		}
		int blacksA = getNumberOfGames(a, true);
		int blacksB = getNumberOfGames(b, true);
		if (m_tournament.getMakePairingOutsideTopGroupColorBalance() && blacksA != blacksB)
		{
			return blacksA < blacksB ? a : b;
		}
		// Greater than 0 means a ranks below b, so the lower one takes black.
		return a.compareToAfterRound(b, m_round - 1) > 0 ? a : b;
	}

	/**
	 * @return the number of games in the other rounds with black (or with white)
	 */
	private int getNumberOfGames(Participant participant, boolean black)
	{
		int games = 0;
		for (int r = 1; r <= m_tournament.getNumberOfRounds(); r++)
		{
			Pairing pairing = participant.getPairingInRound(r);
			// The current round and rounds without a game (unpaired, sitting out, bye) are
			// skipped.
			if (r != m_round && pairing != null && pairing != Pairing.NOT_PLAYING && !pairing.isPairingWithBye())
			{
				games += ((pairing.getBlack() == participant) == black) ? 1 : 0;
			}
		}
		return games;
	}

	private boolean haveMet(Participant a, Participant b)
	{
		for (int r = 1; r <= m_tournament.getNumberOfRounds(); r++)
		{
			Pairing pairing = a.getPairingInRound(r);
			if (r != m_round && pairing != null && pairing != Pairing.NOT_PLAYING && !pairing.isPairingWithBye() && pairing.getOpponent(a) == b)
			{
				return true;
			}
		}
		return false;
	}

	private boolean hadBye(Participant participant)
	{
		for (int r = 1; r <= m_tournament.getNumberOfRounds(); r++)
		{
			Pairing pairing = participant.getPairingInRound(r);
			if (r != m_round && pairing != null && pairing != Pairing.NOT_PLAYING && pairing.isPairingWithBye())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * @return 0 for no unwanted pairing, 1 for an unwanted one, 2 for a forbidden one
	 */
	private int getUnwanted(Participant a, Participant b)
	{
		for (UnwantedPairing unwantedPairing : m_tournament.getUnwantedPairings())
		{
			if (unwantedPairing.matchesParticipants(a, b))
			{
				// The first matching entry decides, so the list order matters when a pair is
				// listed as both unwanted and forbidden.
				return unwantedPairing.getForbidden() ? 2 : 1;
			}
		}
		return 0;
	}

	/**
	 * The costs of the switched-on settings outside the top group, seeding aside.
	 */
	private int getPreferenceCost(Participant a, Participant b)
	{
		int cost = 0;
		if (a instanceof IndividualParticipant && b instanceof IndividualParticipant)
		{
			GoPlayer playerA = ((IndividualParticipant) a).getGoPlayer();
			GoPlayer playerB = ((IndividualParticipant) b).getGoPlayer();
			// Clubs, countries and nationalities compare by identity; a missing one never matches.
			if (m_tournament.getMakePairingOutsideTopGroupSameClub() && playerA.getClub() != null && playerA.getClub() == playerB.getClub())
			{
				cost += SAME_CLUB;
			}
			if (m_tournament.getMakePairingOutsideTopGroupSameCountry() && playerA.getCountry() != null && playerA.getCountry() == playerB.getCountry())
			{
				cost += SAME_COUNTRY;
			}
			if (m_tournament.getMakePairingOutsideTopGroupSameNationality() && playerA.getNationality() != null && playerA.getNationality() == playerB.getNationality())
			{
				cost += SAME_NATIONALITY;
			}
		}
		if (m_tournament.getMakePairingOutsideTopGroupStrengthDifference() && a.getGoLevel() != null && b.getGoLevel() != null)
		{
			// Only the part of the level difference above the limit costs: a difference of 5 with
			// limit 2 costs 3 * 19 = 57.
			cost += PER_LEVEL_ABOVE_LIMIT * Math.max(0, a.getGoLevel().getScoreDifferenceTo(b.getGoLevel()) - m_tournament.getMakePairingOutsideTopGroupStrengthDifferenceValue());
		}
		if (m_tournament.getMakePairingOutsideTopGroupColorBalance())
		{
			// each player who would get again the colour he has played more often
			Participant black = getBlack(a, b);
			Participant white = black == a ? b : a;
			// 0, 1 or 2 players against their balance, so 0, 9 or 18.
			cost += PER_COLOR_AGAINST_BALANCE * ((getNumberOfGames(black, true) > getNumberOfGames(black, false) ? 1 : 0) + (getNumberOfGames(white, false) > getNumberOfGames(white, true) ? 1 : 0));
		}
		return cost;
	}

	/**
	 * Seeding inside each score group: the group is ordered by rating (top group setting, up to
	 * its round) or by the seeding placement criterion, then by standing, and the upper half is
	 * to meet the lower half: place k against place k + m/2 of a group of m costs 0, neighbours
	 * or the two ends of a large group cost nearly 8.
	 *
	 * @return the costs of every pair i, j of the same score at index i * n + j
	 */
	private int[] getSeedingCosts(List<Participant> participants, final int[] score, final int[] place)
	{
		final int n = participants.size();
		final int before = m_round - 1;
		final boolean byRating = m_tournament.getMakePairingTopGroupSeedingByRating() && m_round <= m_tournament.getMakePairingTopGroupSeedingByRatingRound();
		final Walllist.SortCriterionDescriptor criterion = m_tournament.getMakePairingSeedingPlacementCriterion();
		final int[] key = new int[n];
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < n; i++)
		{
			Participant participant = participants.get(i);
			// Without rating and without a criterion all keys are 0, and the standing alone orders
			// each group.
			key[i] = byRating ? participant.getRating() : (criterion == null ? 0 : participant.getCriterionValue(criterion, before));
			order.add(i);
		}
		Collections.sort(order, new Comparator<Integer>() {
			public int compare(Integer a, Integer b)
			{
				if (score[a] != score[b])
				{
					return Integer.compare(score[b], score[a]);
				}
				// Higher score first, then higher key, then better place.
				return key[a] != key[b] ? Integer.compare(key[b], key[a]) : Integer.compare(place[a], place[b]);
			}
		});
		int[] position = new int[n];
		int[] groupSize = new int[n];
		int start = 0;
		for (int k = 1; k <= n; k++)
		{
			// A group closes where the score changes or the list ends; k == n is tested first, so
			// order.get(n) is never read.
			if (k == n || score[order.get(k)] != score[order.get(start)])
			{
				for (int l = start; l < k; l++)
				{
					position[order.get(l)] = l - start;
					groupSize[order.get(l)] = k - start;
				}
				start = k;
			}
		}
		int[] costs = new int[n * n];
		for (int i = 0; i < n; i++)
		{
			for (int j = 0; j < n; j++)
			{
				if (score[i] == score[j] && i != j)
				{
					// Group of 4: positions 0 and 2 cost 8 * |4 - 4| / 4 = 0, positions 0 and 1
					// cost 8 * |2 - 4| / 4 = 4, and 0 and 3 also 4. Members of one score group
					// share groupSize, which is at least 2 here, so there is no division by zero.
					costs[i * n + j] = 8 * Math.abs(2 * Math.abs(position[i] - position[j]) - groupSize[i]) / groupSize[i];
				}
			}
		}
		return costs;
	}

	/**
	 * @return a bound of how much the layer's total can differ between two perfect matchings:
	 *         half the sum over the vertices of the spread of their costs
	 */
	private static long getRange(long[][] cost)
	{
		long sum = 0;
		for (int i = 0; i < cost.length; i++)
		{
			long min = Long.MAX_VALUE;
			long max = 0;
			for (int j = 0; j < cost.length; j++)
			{
				if (i != j)
				{
					min = Math.min(min, cost[i][j]);
					max = Math.max(max, cost[i][j]);
				}
			}
			sum += max - min;
		}
		// Halved because each pair touches two vertices, rounded up: spreads 3, 1 and 1 give (5 +
		// 1) / 2 = 3. max starts at 0 as the costs are never negative.
		return (sum + 1) / 2;
	}
}
