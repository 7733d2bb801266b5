package app.valnera.lunar;

/**
 * 紫微斗数命盘的参考资料，简体默认值；简繁相同的表直接引用 ChartTables 的表。MAt.useTraditionalTables 在繁体环境下换成 ChartTables 的表。
 */
public class CalendarTables {

   /** 主星 */
   public static String[] mainStarNames = {"\u5929\u673a", "\u592a\u9633", "\u6b66\u66f2", "\u5929\u540c", "\u5ec9\u8d1e",
      "\u5929\u5e9c", "\u592a\u9634", "\u8d2a\u72fc", "\u5de8\u95e8", "\u5929\u76f8", "\u5929\u6881",
      "\u4e03\u6740", "\u7834\u519b"};

   /** 主星 - 地支表 */
   public static String[][] mainStarTable = ChartTables.MAJOR_STAR_BRANCH_TABLE_STRINGS;

   /** 依天干排的星 */
   public static String[] auxStarNames = {"\u7a7a\u4ea1", "\u622a\u7a7a", "\u5929\u798f", "\u5929\u5b98", "\u5929\u53a8",
      "\u5929\u94ba", "\u5929\u9b41", "\u9640\u7f57", "\u64ce\u7f8a", "\u7984\u5b58"};

   /** 依天干排的星 - 地支表 */
   public static String[][] auxStarTable = ChartTables.MINOR_STAR_BRANCH_TABLE_STRINGS;

   /** 辅星 */
   public static String[] branchStarNames = {"\u5929\u5bff", "\u5929\u624d", "\u5929\u7a7a", "\u54b8\u6c60", "\u534e\u76d6",
      "\u7834\u788e", "\u871a\u5ec9", "\u5be1\u5bbf", "\u5b64\u8fb0", "\u5929\u865a", "\u5929\u54ed",
      "\u6708\u5fb7", "\u5929\u5fb7", "\u51e4\u9601", "\u9f99\u6c60", "\u5929\u559c", "\u7ea2\u9e3e",
      "\u5929\u9a6c"};

   /** 辅星 - 地支表，前两颗星没有表 */
   public static String[][] branchStarTable = ChartTables.AUX_STAR_BRANCH_TABLE_STRINGS;

   /** 阴煞、天月、天巫、解神、天姚、天刑、右弼、左辅 */
   public static String[] monthStarNames = {"\u9634\u715e", "\u5929\u6708", "\u5929\u5deb", "\u89e3\u795e", "\u5929\u59da",
      "\u5929\u5211", "\u53f3\u5f3c", "\u5de6\u8f85"};

   /** 阴煞等八星 - 地支表 */
   public static String[][] monthStarTable = ChartTables.TRANSFORM_STAR_BRANCH_TABLE_STRINGS;

   /** 阴煞等八星 - 另一地支表 */
   public static String[][] palaceBranchTable = ChartTables.TRANSFORM_STAR_ALT_BRANCH_TABLE_STRINGS;

   /** 封诰、台辅、地空、地劫、文曲、文昌 */
   public static String[] hourStarNames = {"\u5c01\u8bf0", "\u53f0\u8f85", "\u5730\u7a7a", "\u5730\u52ab", "\u6587\u66f2",
      "\u6587\u660c"};

   /** 封诰等六星 - 地支表 */
   public static String[][] hourStarTable = ChartTables.SIX_FORTUNE_BRANCH_TABLE_STRINGS;

   /** 五行局 */
   public static String[] bureauNames = ChartTables.FIVE_ELEMENT_NAMES;

   /** 长生十二神 */
   public static String[] growthStageNames = {"\u517b", "\u80ce", "\u7edd", "\u5893", "\u6b7b", "\u75c5", "\u8870", "\u5e1d\u65fa",
      "\u4e34\u5b98", "\u5b98\u5e26", "\u6c90\u6d74", "\u957f\u751f"};

   /** 长生十二神 - 地支表 */
   public static String[][] growthStageTable = ChartTables.LIFE_STAGE_BRANCH_TABLE_STRINGS;

   /** 地支表，每列依次后移两位 */
   public static String[][] yearStemBranchTable = ChartTables.YEAR_STEM_BRANCH_TABLE_STRINGS;

   /** 博士十二星 */
   public static String[] yearStarNames = {"\u535a\u58eb", "\u529b\u58eb", "\u9752\u9f99", "\u5c0f\u8017", "\u5c06\u519b",
      "\u594f\u4e66", "\u98de\u5ec9", "\u559c\u795e", "\u75c5\u7b26", "\u5927\u8017", "\u4f0f\u5175",
      "\u5b98\u5e9c"};

   /** 星曜 (含擎羊、陀罗、地空、地劫) */
   public static String[] chartStarNames = {"\u7d2b\u5fae", "\u5929\u673a", "\u592a\u9633", "\u6b66\u66f2", "\u5929\u540c",
      "\u5ec9\u8d1e", "\u5929\u5e9c", "\u592a\u9634", "\u8d2a\u72fc", "\u5de8\u95e8", "\u5929\u76f8",
      "\u5929\u6881", "\u4e03\u6740", "\u7834\u519b", "\u7984\u5b58", "\u5929\u9a6c", "\u5de6\u8f85",
      "\u53f3\u5f3c", "\u6587\u660c", "\u6587\u66f2", "\u5929\u9b41", "\u5929\u94ba", "\u706b\u661f",
      "\u94c3\u661f", "\u64ce\u7f8a", "\u9640\u7f57", "\u5730\u7a7a", "\u5730\u52ab"};

   /**
    * 星曜在十二宫的等级<br>
    * 无等级则为空字符串。
    */
   public static String[][] starStrengthTable = {
      {"\u4e09", "\u4e00", "\u4e00", "\u4e8c", "\u4e94", "\u4e8c", "\u4e00", "\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e8c"},
      {"\u4e00", "\u4e94", "\u4e8c", "\u4e8c", "\u4e00", "\u4e09", "\u4e00", "\u4e94", "\u4e09", "\u4e8c", "\u4e00", "\u4e09"},
      {"\u4e94", "\u4e94", "\u4e8c", "\u4e00", "\u4e8c", "\u4e8c", "\u4e00", "\u4e09", "\u56db", "\u56db", "\u4e94", "\u4e94"},
      {"\u4e8c", "\u4e00", "\u56db", "\u4e94", "\u4e00", "\u4e09", "\u4e8c", "\u4e00", "\u4e09", "\u4e8c", "\u4e00", "\u4e09"},
      {"\u4e8c", "\u4e94", "\u56db", "\u4e00", "\u4e09", "\u4e00", "\u4e94", "\u4e94", "\u4e8c", "\u4e09", "\u4e09", "\u4e00"},
      {"\u4e09", "\u4e8c", "\u4e00", "\u56db", "\u4e8c", "\u4e94", "\u4e09", "\u4e00", "\u4e00", "\u4e09", "\u4e8c", "\u4e94"},
      {"\u4e00", "\u4e00", "\u4e00", "\u4e09", "\u4e00", "\u4e09", "\u4e94", "\u4e8c", "\u4e09", "\u4e94", "\u4e00", "\u4e8c"},
      {"\u4e00", "\u4e00", "\u56db", "\u4e94", "\u56db", "\u4e94", "\u4e94", "\u4e09", "\u4e09", "\u4e8c", "\u4e8c", "\u4e00"},
      {"\u4e8c", "\u4e00", "\u4e09", "\u4e09", "\u4e00", "\u4e94", "\u4e8c", "\u4e00", "\u4e09", "\u4e09", "\u4e00", "\u4e94"},
      {"\u4e8c", "\u4e8c", "\u4e00", "\u4e00", "\u4e09", "\u4e09", "\u4e8c", "\u4e94", "\u4e00", "\u4e00", "\u4e8c", "\u4e8c"},
      {"\u4e00", "\u4e00", "\u4e00", "\u4e94", "\u4e8c", "\u4e09", "\u4e8c", "\u56db", "\u4e00", "\u4e94", "\u56db", "\u4e09"},
      {"\u4e00", "\u4e8c", "\u4e00", "\u4e00", "\u4e8c", "\u4e94", "\u4e00", "\u4e8c", "\u4e94", "\u4e09", "\u4e8c", "\u4e94"},
      {"\u4e8c", "\u4e00", "\u4e00", "\u4e94", "\u4e8c", "\u4e09", "\u4e8c", "\u4e8c", "\u4e00", "\u56db", "\u4e00", "\u4e09"},
      {"\u4e00", "\u4e8c", "\u4e94", "\u4e8c", "\u4e8c", "\u56db", "\u4e00", "\u4e00", "\u4e94", "\u4e94", "\u4e8c", "\u4e09"},
      {"", "", "", "", "", "", "", "", "", "", "", ""},
      {"", "", "\u4e8c", "", "", "\u4e09", "", "", "\u4e8c", "", "", "\u4e09"},
      {"", "", "", "", "", "", "", "", "", "", "", ""},
      {"", "", "", "", "", "", "", "", "", "", "", ""},
      {"\u4e8c", "\u4e00", "\u4e94", "\u4e09", "\u4e8c", "\u4e00", "\u4e94", "\u4e09", "\u4e8c", "\u4e00", "\u4e94", "\u4e8c"},
      {"\u4e00", "\u4e00", "\u4e09", "\u4e8c", "\u4e00", "\u4e00", "\u4e94", "\u4e8c", "\u4e09", "\u4e00", "\u4e94", "\u4e8c"},
      {"\u4e8c", "\u4e8c", "", "\u4e00", "", "", "\u4e00", "", "", "", "", "\u4e8c"},
      {"", "", "\u4e8c", "", "", "\u4e8c", "", "\u4e8c", "\u4e00", "\u4e00", "", ""},
      {"\u4e09", "\u4e8c", "\u4e00", "\u4e09", "\u56db", "\u4e8c", "\u4e00", "\u56db", "\u4e94", "\u4e94", "\u4e00", "\u4e09"},
      {"\u4e94", "\u4e94", "\u4e00", "\u4e00", "\u4e8c", "\u4e8c", "\u4e00", "\u4e8c", "\u4e8c", "\u4e94", "\u4e00", "\u4e00"},
      {"\u4e94", "\u4e00", "", "\u4e94", "\u4e00", "", "\u4e09", "\u4e00", "", "\u4e94", "\u4e00", ""},
      {"", "\u4e00", "\u4e94", "", "\u4e00", "\u4e94", "", "\u4e00", "\u4e94", "", "\u4e00", "\u4e94"},
      {"\u4e09", "\u4e94", "\u4e94", "\u4e09", "\u4e94", "\u4e00", "\u4e00", "\u4e09", "\u4e00", "\u4e00", "\u4e94", "\u4e94"},
      {"\u4e94", "\u4e94", "\u4e09", "\u4e09", "\u4e94", "\u56db", "\u4e00", "\u4e09", "\u4e00", "\u4e09", "\u4e09", "\u4e8c"}
   };

   /** 十天干四化星表 */
   public static String[][] transformTableA = {
      {"\u5ec9\u8d1e", "\u7834\u519b", "\u6b66\u66f2", "\u592a\u9633"},
      {"\u5929\u673a", "\u5929\u6881", "\u7d2b\u5fae", "\u592a\u9634"},
      {"\u5929\u540c", "\u5929\u673a", "\u6587\u660c", "\u5ec9\u8d1e"},
      {"\u592a\u9634", "\u5929\u540c", "\u5929\u673a", "\u5de8\u95e8"},
      {"\u8d2a\u72fc", "\u592a\u9634", "\u53f3\u5f3c", "\u5929\u673a"},
      {"\u6b66\u66f2", "\u8d2a\u72fc", "\u5929\u6881", "\u6587\u66f2"},
      {"\u592a\u9633", "\u6b66\u66f2", "\u592a\u9634", "\u5929\u540c"},
      {"\u5de8\u95e8", "\u592a\u9633", "\u6587\u66f2", "\u6587\u660c"},
      {"\u5929\u6881", "\u7d2b\u5fae", "\u5de6\u8f85", "\u6b66\u66f2"},
      {"\u7834\u519b", "\u5de8\u95e8", "\u592a\u9634", "\u8d2a\u72fc"}
   };

   /** 十天干四化星表 - 其他排法 */
   public static String[][] transformTableB = {
      {"\u5ec9\u8d1e", "\u7834\u519b", "\u6b66\u66f2", "\u592a\u9633"},
      {"\u5929\u673a", "\u5929\u6881", "\u7d2b\u5fae", "\u592a\u9634"},
      {"\u5929\u540c", "\u5929\u673a", "\u6587\u660c", "\u5ec9\u8d1e"},
      {"\u592a\u9634", "\u5929\u540c", "\u5929\u673a", "\u5de8\u95e8"},
      {"\u8d2a\u72fc", "\u592a\u9634", "\u53f3\u5f3c", "\u5929\u673a"},
      {"\u6b66\u66f2", "\u8d2a\u72fc", "\u5929\u6881", "\u6587\u66f2"},
      {"\u592a\u9633", "\u6b66\u66f2", "\u5929\u540c", "\u592a\u9634"},
      {"\u5de8\u95e8", "\u592a\u9633", "\u6587\u66f2", "\u6587\u660c"},
      {"\u5929\u6881", "\u7d2b\u5fae", "\u5929\u5e9c", "\u6b66\u66f2"},
      {"\u7834\u519b", "\u5de8\u95e8", "\u592a\u9634", "\u8d2a\u72fc"}
   };

   /** 十天干四化星表 - 其他排法 */
   public static String[][] transformTableC = {
      {"\u5ec9\u8d1e", "\u7834\u519b", "\u6b66\u66f2", "\u592a\u9633"},
      {"\u5929\u673a", "\u5929\u6881", "\u7d2b\u5fae", "\u592a\u9634"},
      {"\u5929\u540c", "\u5929\u673a", "\u6587\u660c", "\u5ec9\u8d1e"},
      {"\u592a\u9634", "\u5929\u540c", "\u5929\u673a", "\u5de8\u95e8"},
      {"\u8d2a\u72fc", "\u592a\u9634", "\u592a\u9633", "\u5929\u673a"},
      {"\u6b66\u66f2", "\u8d2a\u72fc", "\u5929\u6881", "\u6587\u66f2"},
      {"\u592a\u9633", "\u6b66\u66f2", "\u5929\u5e9c", "\u5929\u540c"},
      {"\u5de8\u95e8", "\u592a\u9633", "\u6587\u66f2", "\u6587\u660c"},
      {"\u5929\u6881", "\u7d2b\u5fae", "\u5929\u5e9c", "\u6b66\u66f2"},
      {"\u7834\u519b", "\u5de8\u95e8", "\u592a\u9634", "\u8d2a\u72fc"}
   };

   /** 十天干四化星表 - 其他排法 */
   public static String[][] transformTableD = {
      {"\u5ec9\u8d1e", "\u7834\u519b", "\u6b66\u66f2", "\u592a\u9633"},
      {"\u5929\u673a", "\u5929\u6881", "\u7d2b\u5fae", "\u592a\u9634"},
      {"\u5929\u540c", "\u5929\u673a", "\u6587\u660c", "\u5ec9\u8d1e"},
      {"\u592a\u9634", "\u5929\u540c", "\u5929\u673a", "\u5de8\u95e8"},
      {"\u8d2a\u72fc", "\u592a\u9634", "\u53f3\u5f3c", "\u5929\u673a"},
      {"\u6b66\u66f2", "\u8d2a\u72fc", "\u5929\u6881", "\u6587\u66f2"},
      {"\u592a\u9633", "\u6b66\u66f2", "\u5929\u540c", "\u5929\u76f8"},
      {"\u5de8\u95e8", "\u592a\u9633", "\u6587\u66f2", "\u6587\u660c"},
      {"\u5929\u6881", "\u7d2b\u5fae", "\u5de6\u8f85", "\u6b66\u66f2"},
      {"\u7834\u519b", "\u5de8\u95e8", "\u592a\u9634", "\u8d2a\u72fc"}
   };

   /** 十天干四化星表 - 其他排法 */
   public static String[][] transformTableE = {
      {"\u5ec9\u8d1e", "\u7834\u519b", "\u6b66\u66f2", "\u592a\u9633"},
      {"\u5929\u673a", "\u5929\u6881", "\u7d2b\u5fae", "\u592a\u9634"},
      {"\u5929\u540c", "\u5929\u673a", "\u6587\u660c", "\u5ec9\u8d1e"},
      {"\u592a\u9634", "\u5929\u540c", "\u5929\u673a", "\u5de8\u95e8"},
      {"\u8d2a\u72fc", "\u592a\u9634", "\u53f3\u5f3c", "\u5929\u673a"},
      {"\u6b66\u66f2", "\u8d2a\u72fc", "\u5929\u6881", "\u6b66\u66f2"},
      {"\u592a\u9633", "\u6b66\u66f2", "\u5929\u5e9c", "\u5929\u540c"},
      {"\u5de8\u95e8", "\u592a\u9633", "\u6587\u66f2", "\u6587\u660c"},
      {"\u5929\u6881", "\u7d2b\u5fae", "\u5de6\u8f85", "\u6b66\u66f2"},
      {"\u7834\u519b", "\u5de8\u95e8", "\u592a\u9634", "\u8d2a\u72fc"}
   };

   /** 十天干四化星表 - 其他排法 */
   public static String[][] transformTableF = {
      {"\u5ec9\u8d1e", "\u7834\u519b", "\u6b66\u66f2", "\u592a\u9633"},
      {"\u5929\u673a", "\u5929\u6881", "\u7d2b\u5fae", "\u592a\u9634"},
      {"\u5929\u540c", "\u5929\u673a", "\u6587\u660c", "\u5ec9\u8d1e"},
      {"\u592a\u9634", "\u5929\u540c", "\u5929\u673a", "\u5de8\u95e8"},
      {"\u8d2a\u72fc", "\u592a\u9634", "\u53f3\u5f3c", "\u5929\u673a"},
      {"\u6b66\u66f2", "\u8d2a\u72fc", "\u5929\u6881", "\u7834\u519b"},
      {"\u592a\u9633", "\u6b66\u66f2", "\u5929\u5e9c", "\u5929\u540c"},
      {"\u5de8\u95e8", "\u592a\u9633", "\u6587\u66f2", "\u5929\u6881"},
      {"\u5929\u6881", "\u7d2b\u5fae", "\u5de6\u8f85", "\u6b66\u66f2"},
      {"\u7834\u519b", "\u5de8\u95e8", "\u592a\u9634", "\u8d2a\u72fc"}
   };

   /** 流年星 */
   public static String[] tagNames = {"\u6d41\u94ba", "\u6d41\u9b41", "\u6d41\u7f57", "\u6d41\u7f8a", "\u6d41\u7984",
      "\u6d41\u660c", "\u6d41\u66f2"};

   /** 流年星 - 依年干的地支表 */
   public static String[][] flowStarBranchTable = ChartTables.YEARLY_STAR_BRANCH_TABLE_STRINGS;

   /** 地支，从卯起逆排 */
   public static String[] luMarks = ChartTables.BRANCHES_REVERSED_FROM_MAO;

   /** 地支，从酉起逆排 */
   public static String[] xiMarks = ChartTables.BRANCHES_REVERSED_FROM_YOU;

   /** 岁前十二星 */
   public static String[] stemMarks = {"\u5c81\u5efa", "\u6666\u6c14", "\u4e27\u95e8", "\u8d2f\u7d22", "\u5b98\u7b26",
      "\u5c0f\u8017", "\u5927\u8017", "\u9f99\u5fb7", "\u767d\u864e", "\u5929\u5fb7", "\u540a\u5ba2",
      "\u75c5\u7b26"};

   /** 将前十二星 */
   public static String[] branchMarks = {"\u5c06\u661f", "\u6500\u978d", "\u5c81\u9a7f", "\u606f\u795e", "\u534e\u76d6",
      "\u52ab\u715e", "\u707e\u715e", "\u5929\u715e", "\u6307\u80cc", "\u54b8\u6c60", "\u6708\u715e",
      "\u4ea1\u795e"};

   /** 每个地支对应的四个地支 */
   public static String[][] palaceStemTable = ChartTables.BRANCH_GROUP_TABLE_STRINGS;

   /** 流年十二宫 */
   public static String[] yearRingLabels = {"\u6d41\u547d", "\u6d41\u7236", "\u6d41\u798f", "\u6d41\u5b85", "\u6d41\u5b98",
      "\u6d41\u53cb", "\u6d41\u8fc1", "\u6d41\u75be", "\u6d41\u6750", "\u6d41\u5b50", "\u6d41\u592b",
      "\u6d41\u5144"};

   /** 大限十二宫 */
   public static String[] cycleLabels = {"\u5927\u547d", "\u5927\u7236", "\u5927\u798f", "\u5927\u5b85", "\u5927\u5b98",
      "\u5927\u53cb", "\u5927\u8fc1", "\u5927\u75be", "\u5927\u6750", "\u5927\u5b50", "\u5927\u592b",
      "\u5927\u5144"};

   /** 地支五行，从子开始 */
   public static String[] fiveElementCycle = ChartTables.BRANCH_ELEMENT_STRINGS;

   /** 夏令时起止日期 (yyyyMMdd)，内地 */
   public static int[] mainlandRanges = ChartTables.DST_PERIODS_MAINLAND;

   /** 夏令时起止日期，台湾 */
   public static int[] taiwanRanges = ChartTables.DST_PERIODS_TAIWAN;

   /** 夏令时起止日期，香港 */
   public static int[] hkRanges = ChartTables.DST_PERIODS_HONG_KONG;

   /** 夏令时起止日期，澳门 */
   public static int[] macauRanges = ChartTables.DST_PERIODS_MACAU;

   /** 十天干，从辛开始 */
   public static String[] heavenlyStems = ChartTables.STEMS_FROM_XIN;

   /** 十天干 */
   public static String[] heavenlyStemsB = ChartTables.HEAVENLY_STEM_STRINGS;

   /** 十二地支，从亥开始 */
   public static String[] earthlyBranches = ChartTables.BRANCHES_FROM_HAI;

   /** 十二地支 */
   public static String[] earthlyBranchesB = ChartTables.EARTHLY_BRANCH_STRINGS;

   /** 十二地支，从寅开始 */
   public static String[] earthlyBranchesC = ChartTables.BRANCHES_FROM_YIN;

   /** 十二宫 */
   public static String[] palaceNames = {"\u547d\u5bab", "\u7236\u6bcd\u5bab", "\u798f\u5fb7\u5bab", "\u7530\u5b85\u5bab",
      "\u5b98\u7984\u5bab", "\u5974\u4ec6\u5bab", "\u8fc1\u79fb\u5bab", "\u75be\u5384\u5bab",
      "\u6750\u5e1b\u5bab", "\u5b50\u5973\u5bab", "\u592b\u59bb\u5bab", "\u5144\u5f1f\u5bab"};

   /** 五行局查表 */
   public static String[] fiveElementPairs = ChartTables.FIVE_ELEMENT_BUREAU_STRINGS;

   /** 时辰，含早子时与晚子时 */
   public static String[] hourNames = {"\u65e9\u5b50\u65f6", "\u4e11\u65f6", "\u5bc5\u65f6", "\u536f\u65f6", "\u8fb0\u65f6",
      "\u5df3\u65f6", "\u5348\u65f6", "\u672a\u65f6", "\u7533\u65f6", "\u9149\u65f6", "\u620c\u65f6",
      "\u4ea5\u65f6", "\u665a\u5b50\u65f6"};

   /** 四化 */
   public static String[] transformNames = {"\u79d1", "\u5fcc", "\u7984", "\u6743"};

   /** 农历月份 */
   public static String[] monthNames = {"\u6b63\u6708", "\u4e8c\u6708", "\u4e09\u6708", "\u56db\u6708", "\u4e94\u6708",
      "\u516d\u6708", "\u4e03\u6708", "\u516b\u6708", "\u4e5d\u6708", "\u5341\u6708", "\u51ac\u6708",
      "\u814a\u6708"};

   /** 农历日 */
   public static String[] dayNames = {"\u521d\u4e00", "\u521d\u4e8c", "\u521d\u4e09", "\u521d\u56db", "\u521d\u4e94",
      "\u521d\u516d", "\u521d\u4e03", "\u521d\u516b", "\u521d\u4e5d", "\u521d\u5341", "\u5341\u4e00",
      "\u5341\u4e8c", "\u5341\u4e09", "\u5341\u56db", "\u5341\u4e94", "\u5341\u516d", "\u5341\u4e03",
      "\u5341\u516b", "\u5341\u4e5d", "\u4e8c\u5341", "\u5eff\u4e00", "\u5eff\u4e8c", "\u5eff\u4e09",
      "\u5eff\u56db", "\u5eff\u4e94", "\u5eff\u516d", "\u5eff\u4e03", "\u5eff\u516b", "\u5eff\u4e5d",
      "\u4e09\u5341"};

}
