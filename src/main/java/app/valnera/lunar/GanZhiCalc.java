/*
 * Turns stems, branches, star names, day numbers and bureau names into positions and labels for a
 * chart. Most methods find a string by linear search in a CalendarTables array and use that
 * position to index a parallel table, or shift an index around a twelve-place cycle with a single
 * wrap. Lookups read the static CalendarTables fields at call time, so they follow whichever table
 * set is installed there, including the one MAt swaps in. The class keeps no state besides the
 * shared instance handed out by getInstance.
 */
package app.valnera.lunar;

import hz.dodo.util.EmptyChecks;

public class GanZhiCalc
{
	public static GanZhiCalc instance;

	public static GanZhiCalc getInstance() {
		if (instance == null) {
			instance = new GanZhiCalc();
		}
		return instance;
	}

	/**
	 * Reads a step size of two to six from the character after the first one in bureau, then maps
	 * age onto an index with that step. A bureau that EmptyChecks.isEmpty reports as empty returns
	 * 0 early; any other suffix must be one of the five digits tested below, because the step is
	 * used as a divisor.
	 */
	public int resolveOffset(final String bureau, final int age) {
		String text = bureau;
		int nStep = 0, result;
		
		if (EmptyChecks.isEmpty(text)) {
			return 0;
		}
		
		// Drops only the first character, so a two-character name like the 水二 in getNaYinCode
		// leaves just the digit.
		text = text.substring(1);
		if ("\u4e8c".equals(text)) {		//二
			nStep = 2;             
		} else if ("\u4e09".equals(text)) {		//三
			nStep = 3;
		} else if ("\u56db".equals(text)) {		//四
			nStep = 4;
		} else if ("\u4e94".equals(text)) {		//五
			nStep = 5;
		} else if ("\u516d".equals(text)) {		//六
			nStep = 6;
		}
		
		// Exact multiples step back by one: step 3 and age 6 give 6 / 3 - 1 = 1.
		if (age % nStep == 0) {
			result = age / nStep - 1;
		} else {
			// diff is how far age falls short of the next multiple; an even gap moves the index
			// forward by diff, an odd gap moves it back. Step 3 and age 7 give diff 2, so 2 + 2 =
			// 4; age 8 gives diff 1, so 2 - 1 = 1.
			int diff = nStep - age % nStep;
			if (diff % 2 == 0) {
				result = age / nStep + diff;
				if (result >= CalendarTables.earthlyBranchesB.length) {
					result -= CalendarTables.earthlyBranchesB.length;
				}
			} else {
				// Only the top is wrapped, so small ages can come out below zero and are returned
				// as they are: step 3 and age 2 give 0 - 1 = -1.
				result = age / nStep - diff;
				if (result >= CalendarTables.earthlyBranchesB.length) {
					result -= CalendarTables.earthlyBranchesB.length;
				}
			}
		}

		return result;
	}

	/**
	 * Counts hour places back from index in earthlyBranchesC; index 2 and hour 5 give -3, which
	 * wraps to 9.
	 */
	public String getEarthlyBranch(int index, final int hour) {
    	// It wraps only once, so index - hour must be at least -12.
    	index -= hour;
    	if (index < 0)
    		index += 12;
    	return CalendarTables.earthlyBranchesC[index];
    }

	/**
	 * Adds the year gap reduced mod 12 to hour minus month, then loops until the sum lies in
	 * 0..11, so negative gaps and large sums both settle. Years 10 apart with month 5 and hour 2
	 * give 10 + (2 - 5) = 7.
	 */
	public String getCycleName(final int birthYear, final int month, final int hour, final int year) {
		int index = (year - birthYear) % 12 + (hour - month);
		
		while (true) {
			if (index < 0) {
				index += 12;
			} else if (index < 12){
				break;
			} else {
				index -= 12;
			}
		}

		return CalendarTables.earthlyBranchesB[index];
	}

	/**
	 * Sorts the input into four pairs that each share one output string; anything outside those
	 * eight inputs, null included, gets the final value.
	 */
	public String getTianganBase(final String tx) {
		String result;

		if ("\u7532".equals(tx) || "\u5df1".equals(tx)) {
			result = "\u4e19";
		} else if ("\u4e59".equals(tx) || "\u5e9a".equals(tx)) {
			result = "\u620a";
		} else if ("\u4e19".equals(tx) || "\u8f9b".equals(tx)) {
			result = "\u5e9a";
		} else if ("\u4e01".equals(tx) || "\u58ec".equals(tx)) {
			result = "\u58ec";
		} else {
			result = "\u7532";
		}

		return result;
	}

	/**
	 * Halves the places of tx in heavenlyStemsB and dz in earthlyBranchesB so neighbouring entries
	 * share a slot, then reads fiveElementPairs at nt * 3 + nd % 3. Stem place 5 and branch place
	 * 7 give nt 2 and nd 3, so the index is 2 * 3 + 0 = 6.
	 */
	public String getBureauName(final String tx, final String dz) {
		int nt, nd;

		nt = 0;
		while (nt < CalendarTables.heavenlyStemsB.length) {
			if (CalendarTables.heavenlyStemsB[nt].equals(tx)) {
				nt /= 2;
				break;
			}
			nt++;
		}
		// A halved match is always below the length, so only a failed search reaches here and an
		// unknown stem counts as place 0; the branch search below works the same way.
		if (nt >= CalendarTables.heavenlyStemsB.length) {
			nt = 0;
		}

		nd = 0;
		while (nd < CalendarTables.earthlyBranchesB.length) {
			if (CalendarTables.earthlyBranchesB[nd].equals(dz)) {
				nd /= 2;
				break;
			}
			nd++;
		}
		if (nd >= CalendarTables.earthlyBranchesB.length) {
			nd = 0;
		}

		return CalendarTables.fiveElementPairs[nt * 3 + nd % 3];
	}
    
    /**
     * Finds the first row of yearStemBranchTable whose column position equals tx; row n stands for
     * the two branches at 2n and 2n + 1, so row 3 yields places 6 and 7. With no match both slots
     * stay null.
     */
    public String[] getBranchPair(final int position, final String tx) {
    	String[] pairs = new String[2];
       
    	int n = 0;
    	while (n < CalendarTables.yearStemBranchTable.length) {
    		if (CalendarTables.yearStemBranchTable[n][position].equals(tx)) {
    			pairs[0] = CalendarTables.earthlyBranchesB[n*2];
    			pairs[1] = CalendarTables.earthlyBranchesB[n*2+1];
    			break;
    		}
    		n++;
    	}
    	
    	return pairs;
    }

	/**
	 * Month 1 with hour 1 lands on place 0, so both inputs count from 1.
	 */
	public String getBranchBefore(final int month, final int hour) {
    	int index;
    	
    	// Wraps only once. For example, month 11 and hour 3 give 12, which wraps to 0.
    	index = month + hour - 1 - 1;
    	if (index >= CalendarTables.earthlyBranchesC.length) {
    		index -= CalendarTables.earthlyBranchesC.length;
    	}

    	return CalendarTables.earthlyBranchesC[index];
    }

	/**
	 * Even places in heavenlyStemsB return the second character of chartStarNames[2], odd ones
	 * that of chartStarNames[7]. A stem that is not found leaves the place at the array length,
	 * whose parity then decides.
	 */
	public String getYinYang(final String stem) {
		int indexTx = 0;
    	
    	while (indexTx < CalendarTables.heavenlyStemsB.length) {
    		if (CalendarTables.heavenlyStemsB[indexTx].equals(stem)) {
    			break;
    		}
    		indexTx++;
    	}

    	if (indexTx % 2 == 0) {
    		return CalendarTables.chartStarNames[2].substring(1);  //阳 of 太阳 (陽 in the traditional set)
    	} else {
    		return CalendarTables.chartStarNames[7].substring(1);  //阴 of 太阴 (陰 in the traditional set)
    	}
    }

	/**
	 * The row comes from the star's place in chartStarNames and the column from the branch's place
	 * in earthlyBranchesB, both by linear search; an unknown star returns an empty string before
	 * the table is read.
	 */
	public String getStarStrength(final String starName, final String branch) {
		int indexDz = 0;
       
		while (indexDz < CalendarTables.earthlyBranchesB.length) {
    		if (CalendarTables.earthlyBranchesB[indexDz].equals(branch)) {
    			break;
    		}
    		indexDz++;
    	}

		int indexTx = 0;
    	while (indexTx < CalendarTables.chartStarNames.length) {
    		if (CalendarTables.chartStarNames[indexTx].equals(starName)) {
    			break;
    		}
    		indexTx++;
    	}
    	if (indexTx >= CalendarTables.chartStarNames.length) {
    		return "";
    	}

    	return CalendarTables.starStrengthTable[indexTx][indexDz];
	}

	/**
	 * The returned array is the table row itself, not a copy, so writing into it changes the
	 * shared table for every later call.
	 */
	public String[] getTransformStars(final String stem, final int school) {
		String[] transformStars;
    	int stemIndex = 0;

    	while (stemIndex < CalendarTables.heavenlyStemsB.length) {
    		if (CalendarTables.heavenlyStemsB[stemIndex].equals(stem)) {
    			break;
    		}
    		stemIndex++;
    	}

    	// school 1 to 5 pick tables B to F. Any other value falls back to table A.
    	switch (school) {
    		case 1:
    			transformStars = CalendarTables.transformTableB[stemIndex];
    			break;
    		case 2:
    			transformStars = CalendarTables.transformTableC[stemIndex];
    			break;
    		case 3:
    			transformStars = CalendarTables.transformTableD[stemIndex];
    			break;
    		case 4:
    			transformStars = CalendarTables.transformTableE[stemIndex];
    			break;
    		case 5:
    			transformStars = CalendarTables.transformTableF[stemIndex];
    			break;
            default:
                transformStars = CalendarTables.transformTableA[stemIndex];
                break;
    	}

    	return transformStars;
    }

	/**
	 * Moves forward from cellIndex by day - 1 places; days 13 and 1 give the same offset because
	 * of the mod 12.
	 */
	public int getSanTaiIndex(final int cellIndex, final int day) {
		int index;
        
        // For example, cellIndex 10 and day 4 give index 3, then 13 wraps to 1. Only one wrap happens, so
        // cellIndex must be in 0..11.
        index = (day - 1) % 12;
        if (cellIndex + index >= 12) {
        	index = index + cellIndex - 12;
        } else {
        	index = index + cellIndex;
        }

        return index;
    }

	/**
	 * Packs two numbers into one, ky in the hundreds and a code from 11 to 15 below it, so the 木三
	 * case gives 3 * 100 + 12 = 312 and any unlisted name gives 615. A null name throws
	 * NullPointerException, as any String switch does.
	 */
	public int getNaYinCode(final String bureauName) {
    	int ky = 2, result;
    	switch (bureauName) {
    		case "\u6c34\u4e8c":	// "水二"
    			result = 11;
    			break;
    		case "\u6728\u4e09":	// "木三"
    			ky = 3;
    			result = 12;
    			break;
    		case "\u91d1\u56db":	// "金四"
    			ky = 4;
    			result = 13;
    			break;
    		case "\u571f\u4e94":	// "土五"
    			ky = 5;
    			result = 14;
    			break;
    		default:
                ky = 6;
                result = 15;
                break;
    	}

    	return result + ky * 100;
    }

    /**
     * Gives the star an element by the group of chartStarNames it falls in, gives the branch the
     * element at its place in fiveElementCycle, then names their relation with one of five labels:
     * same element, or one of four directed pairings. No star element, an unknown branch or a pair
     * that matches none returns the empty string.
     */
    public String getRelation(final String txMainStar, final String dzBranch) {
		String txStarWuXin = "";
    	String dzWuXin = "";
    	String result;
    	int index;

    	// Group tests use contains on the joined names, so part of a name also matches and an
    	// empty name lands in the first group.
    	if ((CalendarTables.chartStarNames[0] + CalendarTables.chartStarNames[5] + CalendarTables.chartStarNames[6] + CalendarTables.chartStarNames[7] + CalendarTables.chartStarNames[8]).contains(txMainStar))	// "紫微廉贞天府太阴贪狼"
    		txStarWuXin = "\u571f"; //土
    	else if (CalendarTables.chartStarNames[1].contains(txMainStar))	// "天机"
    		txStarWuXin = "\u6c34";
    	else if ((CalendarTables.chartStarNames[2] + CalendarTables.chartStarNames[3] + CalendarTables.chartStarNames[9] + CalendarTables.chartStarNames[12]).contains(txMainStar))	// "太阳武曲巨门七杀"
    		txStarWuXin = "\u91d1";
    	else if ((CalendarTables.chartStarNames[10] + CalendarTables.chartStarNames[13]).contains(txMainStar))	// "天相破军"
    		txStarWuXin = "\u706b";
    	else if ((CalendarTables.chartStarNames[4] + CalendarTables.chartStarNames[11]).contains(txMainStar))	// "天同天梁"
    		txStarWuXin = "\u6728";
    	
    	index = 0;
    	while (index < CalendarTables.earthlyBranchesB.length) {
    		if (CalendarTables.earthlyBranchesB[index].equals(dzBranch)) {
    			break;
    		}
    		index++;
    	}
    	if (index < CalendarTables.earthlyBranchesB.length) {
    		dzWuXin = CalendarTables.fiveElementCycle[index];
    	}

    	if (!EmptyChecks.isEmpty(txStarWuXin)) {
    		if (txStarWuXin.equals(dzWuXin)) {
    			return "\u4e00";		//一
    		} else {
                // The 二 and 三 tests check the same five element pairs in opposite directions, star
                // to branch and branch to star; 四 and 五 do the same with a second set of five
                // pairs.
                if (("\u91d1".equals(txStarWuXin) && "\u6c34".equals(dzWuXin)) ||
                        ("\u6c34".equals(txStarWuXin) && "\u6728".equals(dzWuXin)) ||
                        ("\u6728".equals(txStarWuXin) && "\u706b".equals(dzWuXin)) ||
                        ("\u706b".equals(txStarWuXin) && "\u571f".equals(dzWuXin)) ||
                        ("\u571f".equals(txStarWuXin) && "\u91d1".equals(dzWuXin)))
                    return "\u4e8c";		//二
                if (("\u91d1".equals(dzWuXin) && "\u6c34".equals(txStarWuXin)) ||
                        ("\u6c34".equals(dzWuXin) && "\u6728".equals(txStarWuXin)) ||
                        ("\u6728".equals(dzWuXin) && "\u706b".equals(txStarWuXin)) ||
                        ("\u706b".equals(dzWuXin) && "\u571f".equals(txStarWuXin)) ||
                        ("\u571f".equals(dzWuXin) && "\u91d1".equals(txStarWuXin)))
    				return "\u4e09";		//三
                if (("\u91d1".equals(dzWuXin) && "\u6728".equals(txStarWuXin)) ||
                        ("\u6728".equals(dzWuXin) && "\u571f".equals(txStarWuXin)) ||
                        ("\u571f".equals(dzWuXin) && "\u6c34".equals(txStarWuXin)) ||
                        ("\u6c34".equals(dzWuXin) && "\u706b".equals(txStarWuXin)) ||
                        ("\u706b".equals(dzWuXin) && "\u91d1".equals(txStarWuXin)))
    				return "\u56db";		//四
                if (("\u91d1".equals(txStarWuXin) && "\u6728".equals(dzWuXin)) ||
                        ("\u6728".equals(txStarWuXin) && "\u571f".equals(dzWuXin)) ||
                        ("\u571f".equals(txStarWuXin) && "\u6c34".equals(dzWuXin)) ||
                        ("\u6c34".equals(txStarWuXin) && "\u706b".equals(dzWuXin)) ||
                        ("\u706b".equals(txStarWuXin) && "\u91d1".equals(dzWuXin)))
    				return "\u4e94";		//五
    		}
    	}

    	result = "";
    	return result;
    }
    
    /**
     * Chooses a pair of palaceBranchTable rows by which three-branch group holds dz, with any
     * other input taking rows 6 and 7, then reads column position - 1, so position counts from 1.
     * indexOf is a substring test, so an empty dz matches the first group.
     */
    public String[] getFireBellBranches(final String dz, final int position) {
		String[] stemPair;
    	stemPair = new String[2];
    	if ("\u4ea5\u536f\u672a".indexOf(dz) >= 0) {	//"亥卯未"
    		stemPair[0] = CalendarTables.palaceBranchTable[0][position - 1];
    		stemPair[1] = CalendarTables.palaceBranchTable[1][position - 1];
    	} else if ("\u5df3\u9149\u4e11".indexOf(dz) >= 0) {	//"巳酉丑"
    		stemPair[0] = CalendarTables.palaceBranchTable[2][position - 1];
    		stemPair[1] = CalendarTables.palaceBranchTable[3][position - 1];
    	} else if ("\u7533\u5b50\u8fb0".indexOf(dz) >= 0) {	//"申子辰"
    		stemPair[0] = CalendarTables.palaceBranchTable[4][position - 1];
    		stemPair[1] = CalendarTables.palaceBranchTable[5][position - 1];
    	} else {
    		stemPair[0] = CalendarTables.palaceBranchTable[6][position - 1];
    		stemPair[1] = CalendarTables.palaceBranchTable[7][position - 1];
    	}

    	return stemPair;
    }
    
    public int getBaZuoIndex(final int cellIndex, final int day) {
		int index;
        
        // For example, cellIndex 1 and day 4 give 1-3 = -2, which wraps to 10.
        index = (day - 1) % 12;
        if (cellIndex - index < 0) {
            index = cellIndex - index + 12;
        } else {
        	index = cellIndex - index;
        }

        return index;
    }
    
    /**
     * Groups dz by the same substring test as getFireBellBranches, with the first two groups
     * checked in the other order; each group maps to one branch and unmatched input gets the last.
     */
    public String getStorageBranch(final String dz) {
    	String result;
    	
		if ("\u5df3\u9149\u4e11".indexOf(dz) >= 0) {	//"巳酉丑"
    		result = "\u672a";
    	} else if ("\u4ea5\u536f\u672a".indexOf(dz) >= 0) {	//"亥卯未"
    		result = "\u4e11";
    	} else if ("\u7533\u5b50\u8fb0".indexOf(dz) >= 0) {	//"申子辰"
    		result = "\u620c";
    	} else {
    		result = "\u8fb0";
    	}

    	return result;
	}
    
    /**
     * Moves forward from cellIndex like getSanTaiIndex, but by day - 2 places. Java's % keeps the
     * sign, so day 1 gives -1, and cellIndex 0 with day 1 returns -1.
     */
    public int getEnGuangIndex(final int cellIndex, final int day) {
		int index;
        
        index = (day - 2) % 12;
        if (cellIndex + index >= 12) {
            index = index + cellIndex - 12;
        } else {
            index = index + cellIndex;
        }

        return index;
    }
    
    /**
     * Returns the array length, not -1, when branch is absent, so callers must check the result
     * before indexing with it.
     */
    public int getBranchOffset(final String branch) {
		int index = 0;
		
    	while (index < CalendarTables.earthlyBranchesB.length) {
    		if (CalendarTables.earthlyBranchesB[index].equals(branch)) {
    			break;
    		}
    		index++;
    	}
    	
    	return index;
    }

	/**
	 * Computes the same value as getEnGuangIndex: cellIndex 11 and day 5 give 3 + 11 = 14, which
	 * wraps to 2.
	 */
	public int getTianGuiIndex(final int cellIndex, final int day) {
		int index;

		index = (day - 2) % 12;
		if (cellIndex + index >= 12) {
			index = index + cellIndex - 12;
		} else {
			index = index + cellIndex;
		}

		return index;
	}

	/**
	 * Maps each branch to one chartStarNames entry, mostly two branches per entry; unmatched
	 * input, null included, gets the else entry.
	 */
	public String getStarName(final String dz) {
		if ("\u5348".equals(dz)) {			//午
			return CalendarTables.chartStarNames[13];	//"破军"
		} else if ("\u5df3".equals(dz) || "\u672a".equals(dz)) {	//"巳" "未"
			return CalendarTables.chartStarNames[3];	//"武曲"
		} else if ("\u8fb0".equals(dz) || "\u7533".equals(dz)) {	//"辰" "申"
			return CalendarTables.chartStarNames[5];	//"廉贞"
		} else if ("\u536f".equals(dz) || "\u9149".equals(dz)) {	//"卯" "酉"
			return CalendarTables.chartStarNames[19];	//"文曲"
		} else if ("\u5bc5".equals(dz) || "\u620c".equals(dz)) {	//"寅" "戌"
			return CalendarTables.chartStarNames[14];	//"禄存"
		} else if ("\u4e11".equals(dz) || "\u4ea5".equals(dz)) {	//"丑" "亥"
			return CalendarTables.chartStarNames[9];	//"巨门"
		} else {
			return CalendarTables.chartStarNames[8];	//"贪狼"
		}
	}
  
	/**
	 * Follows the same pattern as getStarName, with a different pairing and fallback.
	 */
	public String getStarOfBranch(final String dz) {
		if ("\u5df3".equals(dz) || "\u4ea5".equals(dz)) {			//"巳" "亥"
			return CalendarTables.chartStarNames[1];	//"天机"
		} else if ("\u8fb0".equals(dz) || "\u620c".equals(dz)) {	//"辰" "戌"
			return CalendarTables.chartStarNames[18];	//"文昌"
		} else if ("\u536f".equals(dz) || "\u9149".equals(dz)) {	//"卯" "酉"
			return CalendarTables.chartStarNames[4];	//"天同"
		} else if ("\u5bc5".equals(dz) || "\u7533".equals(dz)) {	//"寅" "申"
			return CalendarTables.chartStarNames[11];	//"天梁"
		} else		if ("\u4e11".equals(dz) || "\u672a".equals(dz)) {	//"丑" "未"
			return CalendarTables.chartStarNames[10];	//"天相"
		} else {
			return CalendarTables.chartStarNames[22];	//"火星"
		}
	}

	/**
	 * Copies column index from each row of flowStarBranchTable into a seven-slot array, where
	 * index is the stem's place in heavenlyStemsB; the table must have no more than seven rows.
	 */
	public String[] getColumnsForSign(final String gz) {
		int n;
		String[] columns = new String[7];
		int index = 0;

		while (index < CalendarTables.heavenlyStemsB.length) {
			if (CalendarTables.heavenlyStemsB[index].equals(gz)) {
				break;
			}
			index++;
		}

		n = 0;
		while (n < CalendarTables.flowStarBranchTable.length) {
			columns[n] = CalendarTables.flowStarBranchTable[n][index];
			n++;
		}

		return columns;
	}

	/**
	 * Rotates earthlyBranchesB so the ring starts at name: with name at place 10, the ring holds
	 * places 10, 11, 0, 1 and so on up to 9.
	 */
	public String[] getBranchRing(final String name) {
		int n, index;
		String[] ring = new String[12];

		index = 0;
		while (index < CalendarTables.earthlyBranchesB.length) {
			if (CalendarTables.earthlyBranchesB[index].equals(name)) {
				break;
			}
			index++;
		}

		// an unknown branch leaves the ring empty
		if (index < CalendarTables.earthlyBranchesB.length) {
			n = 0;
			while (n < CalendarTables.earthlyBranchesB.length) {
				int target = index + n;
				if (n + index >= CalendarTables.earthlyBranchesB.length) {
					target -= CalendarTables.earthlyBranchesB.length;
				}
				ring[n] = CalendarTables.earthlyBranchesB[target];
				n++;
			}
		}

		return ring;
	}

	/**
	 * Picks a palaceStemTable column by which three-branch group contains name, with unknown names
	 * sharing column 0 with the first group, then copies that column from each row into a
	 * twelve-slot array.
	 */
	public String[] getSeasonRows(final String name) {
		int col, n;
		String[] stems = new String[12];

		if ("\u5bc5\u5348\u620c".contains(name)) {
			col = 0;
		} else if ("\u7533\u5b50\u8fb0".contains(name)) {
			col = 1;
		} else if ("\u5df3\u9149\u4e11".contains(name)) {
			col = 2;
		} else if ("\u4ea5\u536f\u672a".contains(name)) {
			col = 3;
		} else {
			col = 0;
		}

		n = 0;
		while (n < CalendarTables.palaceStemTable.length) {
			stems[n] = CalendarTables.palaceStemTable[n][col];
			n++;
		}

		return stems;
	}
}
