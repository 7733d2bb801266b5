/*
 * Holds the fixed reference data for drawing a Zi Wei Dou Shu chart as public static arrays on a
 * class with no methods, so callers read every value by indexing. Most name lists are paired with
 * a two-dimensional table that has one row per listed name: the 13 major star names match 13 rows,
 * the 18 auxiliary names match 18 rows, and the 28 entries of STAR_NAMES match 28 rows of
 * STAR_STRENGTH_TABLE_STRINGS. Row widths differ. Most tables have 12 columns, but MINOR_STAR,
 * LIFE_STAGE and YEARLY_STAR tables have 10, so an index valid for one table can throw
 * ArrayIndexOutOfBoundsException on another. The first two auxiliary rows are empty, so indexing
 * any column of them throws. The daylight-saving lists hold yyyyMMdd integers read as start and
 * end pairs.
 */
package app.valnera.lunar;

import hz.dodo.util.EmptyHolder;

/**
 * 紫微斗數命盤產生的參考資料
 */
public class ChartTables extends EmptyHolder {

   /** 主星 */
   public static String[] MAJOR_STAR_NAMES = {"\u5929\u6a5f", "\u592a\u967d", "\u6b66\u66f2", "\u5929\u540c", "\u5ec9\u8c9e",
      "\u5929\u5e9c", "\u592a\u9670", "\u8caa\u72fc", "\u5de8\u9580", "\u5929\u76f8", "\u5929\u6881",
      "\u4e03\u6bba", "\u7834\u8ecd"};

   /** 主星 - 地支表 */
   public static String[][] MAJOR_STAR_BRANCH_TABLE_STRINGS = {
      {"\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533", "\u9149", "\u620c"},
      {"\u9149", "\u620c", "\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533"},
      {"\u7533", "\u9149", "\u620c", "\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a"},
      {"\u672a", "\u7533", "\u9149", "\u620c", "\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348"},
      {"\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533", "\u9149", "\u620c", "\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f"},
      {"\u8fb0", "\u536f", "\u5bc5", "\u4e11", "\u5b50", "\u4ea5", "\u620c", "\u9149", "\u7533", "\u672a", "\u5348", "\u5df3"},
      {"\u5df3", "\u8fb0", "\u536f", "\u5bc5", "\u4e11", "\u5b50", "\u4ea5", "\u620c", "\u9149", "\u7533", "\u672a", "\u5348"},
      {"\u5348", "\u5df3", "\u8fb0", "\u536f", "\u5bc5", "\u4e11", "\u5b50", "\u4ea5", "\u620c", "\u9149", "\u7533", "\u672a"},
      {"\u672a", "\u5348", "\u5df3", "\u8fb0", "\u536f", "\u5bc5", "\u4e11", "\u5b50", "\u4ea5", "\u620c", "\u9149", "\u7533"},
      {"\u7533", "\u672a", "\u5348", "\u5df3", "\u8fb0", "\u536f", "\u5bc5", "\u4e11", "\u5b50", "\u4ea5", "\u620c", "\u9149"},
      {"\u9149", "\u7533", "\u672a", "\u5348", "\u5df3", "\u8fb0", "\u536f", "\u5bc5", "\u4e11", "\u5b50", "\u4ea5", "\u620c"},
      {"\u620c", "\u9149", "\u7533", "\u672a", "\u5348", "\u5df3", "\u8fb0", "\u536f", "\u5bc5", "\u4e11", "\u5b50", "\u4ea5"},
      {"\u5bc5", "\u4e11", "\u5b50", "\u4ea5", "\u620c", "\u9149", "\u7533", "\u672a", "\u5348", "\u5df3", "\u8fb0", "\u536f"}
   };

   /** 依天干排的星 */
   public static String[] MINOR_STAR_NAMES = {"\u7a7a\u4ea1", "\u622a\u7a7a", "\u5929\u798f", "\u5929\u5b98", "\u5929\u6ae5",
      "\u5929\u925e", "\u5929\u9b41", "\u9640\u908f", "\u64ce\u7f8a", "\u797f\u5b58"};

   /** 依天干排的星 - 地支表 */
   public static String[][] MINOR_STAR_BRANCH_TABLE_STRINGS = {
      {"\u9149", "\u672a", "\u5df3", "\u536f", "\u4e11", "\u9149", "\u672a", "\u5df3", "\u536f", "\u4e11"},
      {"\u7533", "\u5348", "\u8fb0", "\u5bc5", "\u5b50", "\u7533", "\u5348", "\u8fb0", "\u5bc5", "\u5b50"},
      {"\u9149", "\u7533", "\u5b50", "\u4ea5", "\u536f", "\u5bc5", "\u5348", "\u5df3", "\u5348", "\u5df3"},
      {"\u672a", "\u8fb0", "\u5df3", "\u5bc5", "\u536f", "\u9149", "\u4ea5", "\u9149", "\u620c", "\u5348"},
      {"\u5df3", "\u5348", "\u5b50", "\u5df3", "\u5348", "\u7533", "\u5bc5", "\u5348", "\u9149", "\u4ea5"},
      {"\u672a", "\u7533", "\u9149", "\u9149", "\u672a", "\u7533", "\u5348", "\u5348", "\u5df3", "\u5df3"},
      {"\u4e11", "\u5b50", "\u4ea5", "\u4ea5", "\u4e11", "\u5b50", "\u5bc5", "\u5bc5", "\u536f", "\u536f"},
      {"\u4e11", "\u5bc5", "\u8fb0", "\u5df3", "\u8fb0", "\u5df3", "\u672a", "\u7533", "\u620c", "\u4ea5"},
      {"\u536f", "\u8fb0", "\u5348", "\u672a", "\u5348", "\u672a", "\u9149", "\u620c", "\u5b50", "\u4e11"},
      {"\u5bc5", "\u536f", "\u5df3", "\u5348", "\u5df3", "\u5348", "\u7533", "\u9149", "\u4ea5", "\u5b50"}
   };

   /** 輔星 */
   public static String[] AUX_STAR_NAMES = {"\u5929\u58fd", "\u5929\u624d", "\u5929\u7a7a", "\u9e79\u6c60", "\u83ef\u84cb",
      "\u7834\u788e", "\u871a\u5ec9", "\u5be1\u5bbf", "\u5b64\u8fb0", "\u5929\u865b", "\u5929\u54ed",
      "\u6708\u5fb7", "\u5929\u5fb7", "\u9cf3\u95a3", "\u9f8d\u6c60", "\u5929\u559c", "\u7d05\u9e1e",
      "\u5929\u99ac"};

   /** 輔星 - 地支表，前兩顆星沒有表 */
   public static String[][] AUX_STAR_BRANCH_TABLE_STRINGS = {
      {},
      {},
      {"\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533", "\u9149", "\u620c", "\u4ea5", "\u5b50"},
      {"\u9149", "\u5348", "\u536f", "\u5b50", "\u9149", "\u5348", "\u536f", "\u5b50", "\u9149", "\u5348", "\u536f", "\u5b50"},
      {"\u8fb0", "\u4e11", "\u620c", "\u672a", "\u8fb0", "\u4e11", "\u620c", "\u672a", "\u8fb0", "\u4e11", "\u620c", "\u672a"},
      {"\u5df3", "\u4e11", "\u9149", "\u5df3", "\u4e11", "\u9149", "\u5df3", "\u4e11", "\u9149", "\u5df3", "\u4e11", "\u9149"},
      {"\u7533", "\u9149", "\u620c", "\u5df3", "\u5348", "\u672a", "\u5bc5", "\u536f", "\u8fb0", "\u4ea5", "\u5b50", "\u4e11"},
      {"\u620c", "\u620c", "\u4e11", "\u4e11", "\u4e11", "\u8fb0", "\u8fb0", "\u8fb0", "\u672a", "\u672a", "\u672a", "\u620c"},
      {"\u5bc5", "\u5bc5", "\u5df3", "\u5df3", "\u5df3", "\u7533", "\u7533", "\u7533", "\u4ea5", "\u4ea5", "\u4ea5", "\u5bc5"},
      {"\u5348", "\u672a", "\u7533", "\u9149", "\u620c", "\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3"},
      {"\u5348", "\u5df3", "\u8fb0", "\u536f", "\u5bc5", "\u4e11", "\u5b50", "\u4ea5", "\u620c", "\u9149", "\u7533", "\u672a"},
      {"\u5df3", "\u5348", "\u672a", "\u7533", "\u9149", "\u620c", "\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f", "\u8fb0"},
      {"\u9149", "\u620c", "\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533"},
      {"\u620c", "\u9149", "\u7533", "\u672a", "\u5348", "\u5df3", "\u8fb0", "\u536f", "\u5bc5", "\u4e11", "\u5b50", "\u4ea5"},
      {"\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533", "\u9149", "\u620c", "\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f"},
      {"\u9149", "\u7533", "\u672a", "\u5348", "\u5df3", "\u8fb0", "\u536f", "\u5bc5", "\u4e11", "\u5b50", "\u4ea5", "\u620c"},
      {"\u536f", "\u5bc5", "\u4e11", "\u5b50", "\u4ea5", "\u620c", "\u9149", "\u7533", "\u672a", "\u5348", "\u5df3", "\u8fb0"},
      {"\u5bc5", "\u4ea5", "\u7533", "\u5df3", "\u5bc5", "\u4ea5", "\u7533", "\u5df3", "\u5bc5", "\u4ea5", "\u7533", "\u5df3"}
   };

   /** 陰煞、天月、天巫、解神、天姚、天刑、右弼、左輔 */
   public static String[] TRANSFORM_STAR_NAMES = {"\u9670\u715e", "\u5929\u6708", "\u5929\u5deb", "\u89e3\u795e", "\u5929\u59da",
      "\u5929\u5211", "\u53f3\u5f3c", "\u5de6\u8f14"};

   /** 陰煞等八星 - 地支表 */
   public static String[][] TRANSFORM_STAR_BRANCH_TABLE_STRINGS = {
      {"\u5bc5", "\u5b50", "\u620c", "\u7533", "\u5348", "\u8fb0", "\u5bc5", "\u5b50", "\u620c", "\u7533", "\u5348", "\u8fb0"},
      {"\u620c", "\u5df3", "\u8fb0", "\u5bc5", "\u672a", "\u536f", "\u4ea5", "\u672a", "\u5bc5", "\u5348", "\u620c", "\u5bc5"},
      {"\u5df3", "\u7533", "\u4ea5", "\u5bc5", "\u5df3", "\u7533", "\u4ea5", "\u5bc5", "\u5df3", "\u7533", "\u4ea5", "\u5bc5"},
      {"\u7533", "\u7533", "\u620c", "\u620c", "\u5b50", "\u5b50", "\u5bc5", "\u5bc5", "\u8fb0", "\u8fb0", "\u5348", "\u5348"},
      {"\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533", "\u9149", "\u620c", "\u4ea5", "\u5b50"},
      {"\u9149", "\u620c", "\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533"},
      {"\u620c", "\u9149", "\u7533", "\u672a", "\u5348", "\u5df3", "\u8fb0", "\u536f", "\u5bc5", "\u4e11", "\u5b50", "\u4ea5"},
      {"\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533", "\u9149", "\u620c", "\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f"}
   };

   /** 陰煞等八星 - 另一地支表 */
   public static String[][] TRANSFORM_STAR_ALT_BRANCH_TABLE_STRINGS = {
      {"\u620c", "\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533", "\u9149"},
      {"\u9149", "\u620c", "\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533"},
      {"\u620c", "\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533", "\u9149"},
      {"\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533", "\u9149", "\u620c", "\u4ea5", "\u5b50", "\u4e11", "\u5bc5"},
      {"\u620c", "\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533", "\u9149"},
      {"\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533", "\u9149", "\u620c", "\u4ea5", "\u5b50", "\u4e11"},
      {"\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533", "\u9149", "\u620c", "\u4ea5", "\u5b50", "\u4e11", "\u5bc5"},
      {"\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533", "\u9149", "\u620c", "\u4ea5", "\u5b50"}
   };

   /** 封誥、臺輔、地空、地劫、文曲、文昌 */
   public static String[] SIX_FORTUNE_NAMES = {"\u5c01\u8aa5", "\u81fa\u8f14", "\u5730\u7a7a", "\u5730\u52ab", "\u6587\u66f2",
      "\u6587\u660c"};

   /** 封誥等六星 - 地支表 */
   public static String[][] SIX_FORTUNE_BRANCH_TABLE_STRINGS = {
      {"\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533", "\u9149", "\u620c", "\u4ea5", "\u5b50", "\u4e11"},
      {"\u5348", "\u672a", "\u7533", "\u9149", "\u620c", "\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3"},
      {"\u4ea5", "\u620c", "\u9149", "\u7533", "\u672a", "\u5348", "\u5df3", "\u8fb0", "\u536f", "\u5bc5", "\u4e11", "\u5b50"},
      {"\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533", "\u9149", "\u620c"},
      {"\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533", "\u9149", "\u620c", "\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f"},
      {"\u620c", "\u9149", "\u7533", "\u672a", "\u5348", "\u5df3", "\u8fb0", "\u536f", "\u5bc5", "\u4e11", "\u5b50", "\u4ea5"}
   };

   /** 五行局 */
   public static String[] FIVE_ELEMENT_NAMES = {"\u6c34\u4e8c", "\u6728\u4e09", "\u91d1\u56db", "\u571f\u4e94", "\u706b\u516d"};

   /** 長生十二神 */
   public static String[] LIFE_STAGE_NAMES = {"\u990a", "\u80ce", "\u7d55", "\u5893", "\u6b7b", "\u75c5", "\u8870", "\u5e1d\u65fa",
      "\u4e34\u5b98", "\u5b98\u5e36", "\u6c90\u6d74", "\u9577\u751f"};

   /** 長生十二神 - 地支表 */
   public static String[][] LIFE_STAGE_BRANCH_TABLE_STRINGS = {
      {"\u672a", "\u9149", "\u620c", "\u5b50", "\u8fb0", "\u5348", "\u672a", "\u9149", "\u4e11", "\u536f"},
      {"\u5348", "\u620c", "\u9149", "\u4e11", "\u536f", "\u672a", "\u5348", "\u620c", "\u5b50", "\u8fb0"},
      {"\u5df3", "\u4ea5", "\u7533", "\u5bc5", "\u5bc5", "\u7533", "\u5df3", "\u4ea5", "\u4ea5", "\u5df3"},
      {"\u8fb0", "\u5b50", "\u672a", "\u536f", "\u4e11", "\u9149", "\u8fb0", "\u5b50", "\u620c", "\u5348"},
      {"\u536f", "\u4e11", "\u5348", "\u8fb0", "\u5b50", "\u620c", "\u536f", "\u4e11", "\u9149", "\u672a"},
      {"\u5bc5", "\u5bc5", "\u5df3", "\u5df3", "\u4ea5", "\u4ea5", "\u5bc5", "\u5bc5", "\u7533", "\u7533"},
      {"\u4e11", "\u536f", "\u8fb0", "\u5348", "\u620c", "\u5b50", "\u4e11", "\u536f", "\u672a", "\u9149"},
      {"\u5b50", "\u8fb0", "\u536f", "\u672a", "\u9149", "\u4e11", "\u5b50", "\u8fb0", "\u5348", "\u620c"},
      {"\u4ea5", "\u5df3", "\u5bc5", "\u7533", "\u7533", "\u5bc5", "\u4ea5", "\u5df3", "\u5df3", "\u4ea5"},
      {"\u620c", "\u5348", "\u4e11", "\u9149", "\u672a", "\u536f", "\u620c", "\u5348", "\u8fb0", "\u5b50"},
      {"\u9149", "\u672a", "\u5b50", "\u620c", "\u5348", "\u8fb0", "\u9149", "\u672a", "\u536f", "\u4e11"},
      {"\u7533", "\u7533", "\u4ea5", "\u4ea5", "\u5df3", "\u5df3", "\u7533", "\u7533", "\u5bc5", "\u5bc5"}
   };

   /** 地支表，每列依次後移兩位 */
   public static String[][] YEAR_STEM_BRANCH_TABLE_STRINGS = {
      {"\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533", "\u9149", "\u620c", "\u4ea5", "\u5b50", "\u4e11"},
      {"\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533", "\u9149", "\u620c", "\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f"},
      {"\u5348", "\u672a", "\u7533", "\u9149", "\u620c", "\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3"},
      {"\u7533", "\u9149", "\u620c", "\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a"},
      {"\u620c", "\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533", "\u9149"},
      {"\u5b50", "\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533", "\u9149", "\u620c", "\u4ea5"}
   };

   /** 博士十二星 */
   public static String[] OFFICIAL_TITLE_NAMES = {"\u535a\u58eb", "\u529b\u58eb", "\u9752\u9f8d", "\u5c0f\u8017", "\u5c07\u8ecd",
      "\u594f\u66f8", "\u98db\u5ec9", "\u559c\u795e", "\u75c5\u7b26", "\u5927\u8017", "\u4f0f\u5175",
      "\u5b98\u5e9c"};

   /** 星曜 (含擎羊、陀羅、地空、地劫) */
   public static String[] STAR_NAMES = {"\u7d2b\u5fae", "\u5929\u6a5f", "\u592a\u967d", "\u6b66\u66f2", "\u5929\u540c",
      "\u5ec9\u8c9e", "\u5929\u5e9c", "\u592a\u9670", "\u8caa\u72fc", "\u5de8\u9580", "\u5929\u76f8",
      "\u5929\u6881", "\u4e03\u6bba", "\u7834\u8ecd", "\u797f\u5b58", "\u5929\u99ac", "\u5de6\u8f14",
      "\u53f3\u5f3c", "\u6587\u660c", "\u6587\u66f2", "\u5929\u9b41", "\u5929\u925e", "\u706b\u661f",
      "\u9234\u661f", "\u64ce\u7f8a", "\u9640\u908f", "\u5730\u7a7a", "\u5730\u52ab"};

   /**
    * 星曜在十二宮的等級<br>
    * 無等級則為空字串。
    */
   public static String[][] STAR_STRENGTH_TABLE_STRINGS = {
      {"\u4e09", "\u58f9", "\u58f9", "\u4e8c", "\u4e94", "\u4e8c", "\u58f9", "\u58f9", "\u4e8c", "\u4e09", "\u56db", "\u4e8c"},
      {"\u58f9", "\u4e94", "\u4e8c", "\u4e8c", "\u58f9", "\u4e09", "\u58f9", "\u4e94", "\u4e09", "\u4e8c", "\u58f9", "\u4e09"},
      {"\u4e94", "\u4e94", "\u4e8c", "\u58f9", "\u4e8c", "\u4e8c", "\u58f9", "\u4e09", "\u56db", "\u56db", "\u4e94", "\u4e94"},
      {"\u4e8c", "\u58f9", "\u56db", "\u4e94", "\u58f9", "\u4e09", "\u4e8c", "\u58f9", "\u4e09", "\u4e8c", "\u58f9", "\u4e09"},
      {"\u4e8c", "\u4e94", "\u56db", "\u58f9", "\u4e09", "\u58f9", "\u4e94", "\u4e94", "\u4e8c", "\u4e09", "\u4e09", "\u58f9"},
      {"\u4e09", "\u4e8c", "\u58f9", "\u56db", "\u4e8c", "\u4e94", "\u4e09", "\u58f9", "\u58f9", "\u4e09", "\u4e8c", "\u4e94"},
      {"\u58f9", "\u58f9", "\u58f9", "\u4e09", "\u58f9", "\u4e09", "\u4e94", "\u4e8c", "\u4e09", "\u4e94", "\u58f9", "\u4e8c"},
      {"\u58f9", "\u58f9", "\u56db", "\u4e94", "\u56db", "\u4e94", "\u4e94", "\u4e09", "\u4e09", "\u4e8c", "\u4e8c", "\u58f9"},
      {"\u4e8c", "\u58f9", "\u4e09", "\u4e09", "\u58f9", "\u4e94", "\u4e8c", "\u58f9", "\u4e09", "\u4e09", "\u58f9", "\u4e94"},
      {"\u4e8c", "\u4e8c", "\u58f9", "\u58f9", "\u4e09", "\u4e09", "\u4e8c", "\u4e94", "\u58f9", "\u58f9", "\u4e8c", "\u4e8c"},
      {"\u58f9", "\u58f9", "\u58f9", "\u4e94", "\u4e8c", "\u4e09", "\u4e8c", "\u56db", "\u58f9", "\u4e94", "\u56db", "\u4e09"},
      {"\u58f9", "\u4e8c", "\u58f9", "\u58f9", "\u4e8c", "\u4e94", "\u58f9", "\u4e8c", "\u4e94", "\u4e09", "\u4e8c", "\u4e94"},
      {"\u4e8c", "\u58f9", "\u58f9", "\u4e94", "\u4e8c", "\u4e09", "\u4e8c", "\u4e8c", "\u58f9", "\u56db", "\u58f9", "\u4e09"},
      {"\u58f9", "\u4e8c", "\u4e94", "\u4e8c", "\u4e8c", "\u56db", "\u58f9", "\u58f9", "\u4e94", "\u4e94", "\u4e8c", "\u4e09"},
      {"", "", "", "", "", "", "", "", "", "", "", ""},
      {"", "", "\u4e8c", "", "", "\u4e09", "", "", "\u4e8c", "", "", "\u4e09"},
      {"", "", "", "", "", "", "", "", "", "", "", ""},
      {"", "", "", "", "", "", "", "", "", "", "", ""},
      {"\u4e8c", "\u58f9", "\u4e94", "\u4e09", "\u4e8c", "\u58f9", "\u4e94", "\u4e09", "\u4e8c", "\u58f9", "\u4e94", "\u4e8c"},
      {"\u58f9", "\u58f9", "\u4e09", "\u4e8c", "\u58f9", "\u58f9", "\u4e94", "\u4e8c", "\u4e09", "\u58f9", "\u4e94", "\u4e8c"},
      {"\u4e8c", "\u4e8c", "", "\u58f9", "", "", "\u58f9", "", "", "", "", "\u4e8c"},
      {"", "", "\u4e8c", "", "", "\u4e8c", "", "\u4e8c", "\u58f9", "\u58f9", "", ""},
      {"\u4e09", "\u4e8c", "\u58f9", "\u4e09", "\u56db", "\u4e8c", "\u58f9", "\u56db", "\u4e94", "\u4e94", "\u58f9", "\u4e09"},
      {"\u4e94", "\u4e94", "\u58f9", "\u58f9", "\u4e8c", "\u4e8c", "\u58f9", "\u4e8c", "\u4e8c", "\u4e94", "\u58f9", "\u58f9"},
      {"\u4e94", "\u58f9", "", "\u4e94", "\u58f9", "", "\u4e09", "\u58f9", "", "\u4e94", "\u58f9", ""},
      {"", "\u58f9", "\u4e94", "", "\u58f9", "\u4e94", "", "\u58f9", "\u4e94", "", "\u58f9", "\u4e94"},
      {"\u4e09", "\u4e94", "\u4e94", "\u4e09", "\u4e94", "\u58f9", "\u58f9", "\u4e09", "\u58f9", "\u58f9", "\u4e94", "\u4e94"},
      {"\u4e94", "\u4e94", "\u4e09", "\u4e09", "\u4e94", "\u56db", "\u58f9", "\u4e09", "\u58f9", "\u4e09", "\u4e09", "\u4e8c"}
   };

   /** 十天干四化星表 */
   public static String[][] FOUR_TRANSFORM_TABLE = {
      {"\u5ec9\u8c9e", "\u7834\u8ecd", "\u6b66\u66f2", "\u592a\u967d"},
      {"\u5929\u6a5f", "\u5929\u6881", "\u7d2b\u5fae", "\u592a\u9670"},
      {"\u5929\u540c", "\u5929\u6a5f", "\u6587\u660c", "\u5ec9\u8c9e"},
      {"\u592a\u9670", "\u5929\u540c", "\u5929\u6a5f", "\u5de8\u9580"},
      {"\u8caa\u72fc", "\u592a\u9670", "\u53f3\u5f3c", "\u5929\u6a5f"},
      {"\u6b66\u66f2", "\u8caa\u72fc", "\u5929\u6881", "\u6587\u66f2"},
      {"\u592a\u967d", "\u6b66\u66f2", "\u592a\u9670", "\u5929\u540c"},
      {"\u5de8\u9580", "\u592a\u967d", "\u6587\u66f2", "\u6587\u660c"},
      {"\u5929\u6881", "\u7d2b\u5fae", "\u5de6\u8f14", "\u6b66\u66f2"},
      {"\u7834\u8ecd", "\u5de8\u9580", "\u592a\u9670", "\u8caa\u72fc"}
   };

   /** 十天干四化星表 - 其他排法 */
   public static String[][] FOUR_TRANSFORM_TABLE_VARIANT_1 = {
      {"\u5ec9\u8c9e", "\u7834\u8ecd", "\u6b66\u66f2", "\u592a\u967d"},
      {"\u5929\u6a5f", "\u5929\u6881", "\u7d2b\u5fae", "\u592a\u9670"},
      {"\u5929\u540c", "\u5929\u6a5f", "\u6587\u660c", "\u5ec9\u8c9e"},
      {"\u592a\u9670", "\u5929\u540c", "\u5929\u6a5f", "\u5de8\u9580"},
      {"\u8caa\u72fc", "\u592a\u9670", "\u53f3\u5f3c", "\u5929\u6a5f"},
      {"\u6b66\u66f2", "\u8caa\u72fc", "\u5929\u6881", "\u6587\u66f2"},
      {"\u592a\u967d", "\u6b66\u66f2", "\u5929\u540c", "\u592a\u9670"},
      {"\u5de8\u9580", "\u592a\u967d", "\u6587\u66f2", "\u6587\u660c"},
      {"\u5929\u6881", "\u7d2b\u5fae", "\u5929\u5e9c", "\u6b66\u66f2"},
      {"\u7834\u8ecd", "\u5de8\u9580", "\u592a\u9670", "\u8caa\u72fc"}
   };

   /**
    * Has the same shape as FOUR_TRANSFORM_TABLE, 10 rows of 4 strings, matching the 4 entries of
    * FOUR_TRANSFORM_NAMES in count. It matches that table everywhere except column 2 of rows 4, 6
    * and 8, where each holds a different star name. Row 8 here equals row 8 of VARIANT_1, but row
    * 6 does not. Substituting this table for the base one therefore changes only lookups that land
    * on those three cells. Valid indexes are rows 0 to 9 and columns 0 to 3; anything outside
    * throws ArrayIndexOutOfBoundsException.
    */
   public static String[][] FOUR_TRANSFORM_TABLE_VARIANT_2 = {
      {"\u5ec9\u8c9e", "\u7834\u8ecd", "\u6b66\u66f2", "\u592a\u967d"},
      {"\u5929\u6a5f", "\u5929\u6881", "\u7d2b\u5fae", "\u592a\u9670"},
      {"\u5929\u540c", "\u5929\u6a5f", "\u6587\u660c", "\u5ec9\u8c9e"},
      {"\u592a\u9670", "\u5929\u540c", "\u5929\u6a5f", "\u5de8\u9580"},
      {"\u8caa\u72fc", "\u592a\u9670", "\u592a\u967d", "\u5929\u6a5f"},
      {"\u6b66\u66f2", "\u8caa\u72fc", "\u5929\u6881", "\u6587\u66f2"},
      {"\u592a\u967d", "\u6b66\u66f2", "\u5929\u5e9c", "\u5929\u540c"},
      {"\u5de8\u9580", "\u592a\u967d", "\u6587\u66f2", "\u6587\u660c"},
      {"\u5929\u6881", "\u7d2b\u5fae", "\u5929\u5e9c", "\u6b66\u66f2"},
      {"\u7834\u8ecd", "\u5de8\u9580", "\u592a\u9670", "\u8caa\u72fc"}
   };

   /**
    * Is the variant closest to FOUR_TRANSFORM_TABLE: only row 6 differs, in columns 2 and 3.
    * Column 2 of that row takes the string that sits in column 3 of the base row, which is also
    * what VARIANT_1 holds there. Column 3 holds a name that none of the other transform tables
    * place in that cell. Rows 4 and 8 keep the base values, unlike VARIANT_2, so selecting this
    * table affects only lookups on row 6. The shape is unchanged: 10 rows by 4 columns.
    */
   public static String[][] FOUR_TRANSFORM_TABLE_VARIANT_3 = {
      {"\u5ec9\u8c9e", "\u7834\u8ecd", "\u6b66\u66f2", "\u592a\u967d"},
      {"\u5929\u6a5f", "\u5929\u6881", "\u7d2b\u5fae", "\u592a\u9670"},
      {"\u5929\u540c", "\u5929\u6a5f", "\u6587\u660c", "\u5ec9\u8c9e"},
      {"\u592a\u9670", "\u5929\u540c", "\u5929\u6a5f", "\u5de8\u9580"},
      {"\u8caa\u72fc", "\u592a\u9670", "\u53f3\u5f3c", "\u5929\u6a5f"},
      {"\u6b66\u66f2", "\u8caa\u72fc", "\u5929\u6881", "\u6587\u66f2"},
      {"\u592a\u967d", "\u6b66\u66f2", "\u5929\u540c", "\u5929\u76f8"},
      {"\u5de8\u9580", "\u592a\u967d", "\u6587\u66f2", "\u6587\u660c"},
      {"\u5929\u6881", "\u7d2b\u5fae", "\u5de6\u8f14", "\u6b66\u66f2"},
      {"\u7834\u8ecd", "\u5de8\u9580", "\u592a\u9670", "\u8caa\u72fc"}
   };

   /**
    * Differs from FOUR_TRANSFORM_TABLE in two cells: column 3 of row 5 and column 2 of row 6. Row
    * 6 is identical to row 6 of VARIANT_2, while rows 4 and 8 keep the base values that VARIANT_2
    * replaces. This lets a lookup for row 6 agree with VARIANT_2 while rows 4 and 8 agree with the
    * base table. As with the other variants, all 10 rows keep exactly 4 entries, so a column index
    * of 0 to 3 works for every row.
    */
   public static String[][] FOUR_TRANSFORM_TABLE_VARIANT_4 = {
      {"\u5ec9\u8c9e", "\u7834\u8ecd", "\u6b66\u66f2", "\u592a\u967d"},
      {"\u5929\u6a5f", "\u5929\u6881", "\u7d2b\u5fae", "\u592a\u9670"},
      {"\u5929\u540c", "\u5929\u6a5f", "\u6587\u660c", "\u5ec9\u8c9e"},
      {"\u592a\u9670", "\u5929\u540c", "\u5929\u6a5f", "\u5de8\u9580"},
      {"\u8caa\u72fc", "\u592a\u9670", "\u53f3\u5f3c", "\u5929\u6a5f"},
      {"\u6b66\u66f2", "\u8caa\u72fc", "\u5929\u6881", "\u6b66\u66f2"},
      {"\u592a\u967d", "\u6b66\u66f2", "\u5929\u5e9c", "\u5929\u540c"},
      {"\u5de8\u9580", "\u592a\u967d", "\u6587\u66f2", "\u6587\u660c"},
      {"\u5929\u6881", "\u7d2b\u5fae", "\u5de6\u8f14", "\u6b66\u66f2"},
      {"\u7834\u8ecd", "\u5de8\u9580", "\u592a\u9670", "\u8caa\u72fc"}
   };

   /**
    * Differs from FOUR_TRANSFORM_TABLE in three cells: column 3 of row 5, column 2 of row 6 and
    * column 3 of row 7. That is the most rows changed among the variants that leave rows 4 and 8
    * at their base values. Row 6 is identical to row 6 of VARIANT_2 and VARIANT_4. Column 3 of row
    * 5 here differs from both the base table and VARIANT_4. Rows 0 to 3 and row 9 are the same in
    * the base table and in all five variants, so only lookups on rows 4 to 8 can give different
    * results across them.
    */
   public static String[][] FOUR_TRANSFORM_TABLE_VARIANT_5 = {
      {"\u5ec9\u8c9e", "\u7834\u8ecd", "\u6b66\u66f2", "\u592a\u967d"},
      {"\u5929\u6a5f", "\u5929\u6881", "\u7d2b\u5fae", "\u592a\u9670"},
      {"\u5929\u540c", "\u5929\u6a5f", "\u6587\u660c", "\u5ec9\u8c9e"},
      {"\u592a\u9670", "\u5929\u540c", "\u5929\u6a5f", "\u5de8\u9580"},
      {"\u8caa\u72fc", "\u592a\u9670", "\u53f3\u5f3c", "\u5929\u6a5f"},
      {"\u6b66\u66f2", "\u8caa\u72fc", "\u5929\u6881", "\u7834\u8ecd"},
      {"\u592a\u967d", "\u6b66\u66f2", "\u5929\u5e9c", "\u5929\u540c"},
      {"\u5de8\u9580", "\u592a\u967d", "\u6587\u66f2", "\u5929\u6881"},
      {"\u5929\u6881", "\u7d2b\u5fae", "\u5de6\u8f14", "\u6b66\u66f2"},
      {"\u7834\u8ecd", "\u5de8\u9580", "\u592a\u9670", "\u8caa\u72fc"}
   };

   /** 流年星 */
   public static String[] YEARLY_STAR_NAMES = {"\u6d41\u925e", "\u6d41\u9b41", "\u6d41\u908f", "\u6d41\u7f8a", "\u6d41\u797f",
      "\u6d41\u660c", "\u6d41\u66f2"};

   /** 流年星 - 依年干的地支表 */
   public static String[][] YEARLY_STAR_BRANCH_TABLE_STRINGS = {
      {"\u672a", "\u7533", "\u9149", "\u9149", "\u672a", "\u7533", "\u5348", "\u5348", "\u5df3", "\u5df3"},
      {"\u4e11", "\u5b50", "\u4ea5", "\u4ea5", "\u4e11", "\u5b50", "\u5bc5", "\u5bc5", "\u536f", "\u536f"},
      {"\u4e11", "\u5bc5", "\u8fb0", "\u5df3", "\u8fb0", "\u5df3", "\u672a", "\u7533", "\u620c", "\u4ea5"},
      {"\u536f", "\u8fb0", "\u5348", "\u672a", "\u5348", "\u672a", "\u9149", "\u620c", "\u5b50", "\u4e11"},
      {"\u5bc5", "\u536f", "\u5df3", "\u5348", "\u5df3", "\u5348", "\u7533", "\u9149", "\u4ea5", "\u5b50"},
      {"\u5df3", "\u5348", "\u7533", "\u9149", "\u7533", "\u9149", "\u4ea5", "\u5b50", "\u5bc5", "\u536f"},
      {"\u9149", "\u7533", "\u5348", "\u5df3", "\u5348", "\u5df3", "\u536f", "\u5bc5", "\u5b50", "\u4ea5"}
   };

   /** 地支，從卯起逆排 */
   public static String[] BRANCHES_REVERSED_FROM_MAO = {"\u536f", "\u5bc5", "\u4e11", "\u5b50", "\u4ea5", "\u620c", "\u9149", "\u7533",
      "\u672a", "\u5348", "\u5df3", "\u8fb0"};

   /** 地支，從酉起逆排 */
   public static String[] BRANCHES_REVERSED_FROM_YOU = {"\u9149", "\u7533", "\u672a", "\u5348", "\u5df3", "\u8fb0", "\u536f", "\u5bc5",
      "\u4e11", "\u5b50", "\u4ea5", "\u620c"};

   /** 歲前十二星 */
   public static String[] YEAR_FRONT_STAR_NAMES = {"\u6b72\u5efa", "\u6666\u6c23", "\u55aa\u9580", "\u8cab\u7d22", "\u5b98\u7b26",
      "\u5c0f\u8017", "\u5927\u8017", "\u9f8d\u5fb7", "\u767d\u864e", "\u5929\u5fb7", "\u540a\u5ba2",
      "\u75c5\u7b26"};

   /** 將前十二星 */
   public static String[] AUX_STAR_NAMES_B = {"\u5c07\u661f", "\u6500\u978d", "\u6b72\u9a5b", "\u606f\u795e", "\u83ef\u84cb",
      "\u52ab\u715e", "\u707d\u715e", "\u5929\u715e", "\u6307\u80cc", "\u9e79\u6c60", "\u6708\u715e",
      "\u4ea1\u795e"};

   /** 每個地支對應的四個地支 */
   public static String[][] BRANCH_GROUP_TABLE_STRINGS = {
      {"\u5348", "\u5b50", "\u9149", "\u536f"}, {"\u672a", "\u4e11", "\u620c", "\u8fb0"},
      {"\u7533", "\u5bc5", "\u4ea5", "\u5df3"}, {"\u9149", "\u536f", "\u5b50", "\u5348"},
      {"\u620c", "\u8fb0", "\u4e11", "\u672a"}, {"\u4ea5", "\u5df3", "\u5bc5", "\u7533"},
      {"\u5b50", "\u5348", "\u536f", "\u9149"}, {"\u4e11", "\u672a", "\u8fb0", "\u620c"},
      {"\u5bc5", "\u7533", "\u5df3", "\u4ea5"}, {"\u536f", "\u9149", "\u5348", "\u5b50"},
      {"\u8fb0", "\u620c", "\u672a", "\u4e11"}, {"\u5df3", "\u4ea5", "\u7533", "\u5bc5"}
   };

   /** 流年十二宮 */
   public static String[] YEARLY_PALACE_NAMES = {"\u6d41\u547d", "\u6d41\u7236", "\u6d41\u798f", "\u6d41\u5b85", "\u6d41\u5b98",
      "\u6d41\u53cb", "\u6d41\u9077", "\u6d41\u75be", "\u6d41\u6750", "\u6d41\u5b50", "\u6d41\u592b",
      "\u6d41\u5144"};

   /** 大限十二宮 */
   public static String[] DECADE_PALACE_NAMES = {"\u5927\u547d", "\u5927\u7236", "\u5927\u798f", "\u5927\u5b85", "\u5927\u5b98",
      "\u5927\u53cb", "\u5927\u9077", "\u5927\u75be", "\u5927\u6750", "\u5927\u5b50", "\u5927\u592b",
      "\u5927\u5144"};

   /** 地支五行，從子開始 */
   public static String[] BRANCH_ELEMENT_STRINGS = {"\u6c34", "\u571f", "\u6728", "\u6728", "\u571f", "\u706b", "\u706b", "\u571f",
      "\u91d1", "\u91d1", "\u571f", "\u6c34"};

   /** 夏令時起止日期 (yyyyMMdd) */
   public static final int[] DST_PERIODS_MAINLAND = {19450501, 19450930, 19460501, 19460930, 19470501, 19470930, 19480501, 19480930,
      19490501, 19490930, 19860504, 19860914, 19870412, 19870913, 19880410, 19880911, 19890416, 19890917,
      19900415, 19900916, 19910414, 19910915};

   /**
    * Holds 40 values, which gives 20 start and end pairs. The even length matters: an even index
    * is a start and the following odd index is its end, and an odd count would leave a start with
    * no end. The first ten values are the same as the first ten of DST_PERIODS_MAINLAND, which
    * holds 22 values in all. In every pair, start and end share their first four digits, so each
    * period stays inside one year. Years between pairs have no entry, and a date in those years
    * falls in no period. Plain int comparison works because the value is year*10000 + month*100 +
    * day. A day in month 9, which ends in 0901, is therefore larger than any day in month 4 of the
    * same year, which ends at 0430 at most. The parts come back as d / 10000, (d / 100) % 100 and
    * d % 100.
    */
   public static final int[] DST_PERIODS_TAIWAN = {19450501, 19450930, 19460501, 19460930, 19470501, 19470930, 19480501, 19480930,
      19490501, 19490930, 19500501, 19500930, 19510501, 19510930, 19520301, 19521031, 19530401, 19531031,
      19540401, 19541031, 19550401, 19550930, 19560401, 19560930, 19570401, 19570930, 19580401, 19580930,
      19590401, 19590930, 19600601, 19600930, 19610601, 19610930, 19740401, 19740930, 19750401, 19750930,
      19790701, 19790930};

   /**
    * Holds 74 values, giving 37 start and end pairs in ascending order. Each start is no later
    * than its end, and both fall in the same year. The first four pairs each run from the first
    * day to the last day of their year. So a period that spans several years, or crosses a year
    * end, is stored as several adjacent pairs. One later period is also split at a year boundary
    * into two back-to-back pairs. A check that tests each pair on its own still covers the whole
    * span, because the end of one pair and the start of the next are consecutive days.
    */
   public static final int[] DST_PERIODS_HONG_KONG = {19420101, 19421231, 19430101, 19431231, 19440101, 19441231, 19450101, 19451231,
      19460420, 19461201, 19470413, 19471230, 19480502, 19481031, 19490403, 19491030, 19500402, 19501029,
      19510401, 19511028, 19520406, 19521025, 19530405, 19531101, 19540321, 19541031, 19550320, 19551106,
      19560318, 19561104, 19570324, 19571103, 19580323, 19581102, 19590322, 19591101, 19600320, 19601106,
      19610319, 19611105, 19620318, 19621104, 19630324, 19631103, 19640322, 19641101, 19650418, 19651017,
      19660417, 19661016, 19670416, 19671022, 19680421, 19681020, 19690420, 19691019, 19700419, 19701018,
      19710418, 19711017, 19720416, 19721022, 19730422, 19731021, 19731230, 19731231, 19740101, 19741020,
      19750420, 19751019, 19760418, 19761017, 19790513, 19791021};

   /**
    * The dates use the same yyyyMMdd int form as the other lists, read as start and end pairs in
    * ascending order.
    */
   public static final int[] DST_PERIODS_MACAU = {19460430, 19461201, 19470419, 19471230, 19480502, 19481029, 19510331,
      19511029, 19520405, 19521102, 19530404, 19531031, 19540320, 19541030, 19550319, 19551105, 19560318,
      19561104, 19570324, 19571103, 19580323, 19581104, 19590322, 19591101, 19600320, 19601106, 19610319,
      19611105, 19620318, 19621103, 19630324, 19631103, 19640322, 19641101, 19650418, 19651017, 19660417,
      19661020, 19670416, 19671022, 19680421, 19681020, 19690420, 19691019, 19700419, 19701018, 19710418,
      19711017, 19720416, 19721022, 19730422, 19731021, 19740324, 19741020, 19750420, 19751010, 19760418,
      19761017, 19790513, 19791021};

   /** 十天干，從辛開始 */
   public static String[] STEMS_FROM_XIN = {"\u8f9b", "\u58ec", "\u7678", "\u7532", "\u4e59", "\u4e19", "\u4e01", "\u620a",
      "\u5df1", "\u5e9a"};

   /** 十天干 */
   public static String[] HEAVENLY_STEM_STRINGS = {"\u7532", "\u4e59", "\u4e19", "\u4e01", "\u620a", "\u5df1", "\u5e9a", "\u8f9b",
      "\u58ec", "\u7678"};

   /** 十二地支，從亥開始 */
   public static String[] BRANCHES_FROM_HAI = {"\u4ea5", "\u5b50", "\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348",
      "\u672a", "\u7533", "\u9149", "\u620c"};

   /** 十二地支 */
   public static String[] EARTHLY_BRANCH_STRINGS = {"\u5b50", "\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a",
      "\u7533", "\u9149", "\u620c", "\u4ea5"};

   /** 十二地支，從寅開始 */
   public static String[] BRANCHES_FROM_YIN = {"\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533", "\u9149",
      "\u620c", "\u4ea5", "\u5b50", "\u4e11"};

   /** 十二宮 */
   public static String[] PALACE_NAMES = {"\u547d\u5bae", "\u7236\u6bcd\u5bae", "\u798f\u5fb7\u5bae", "\u7530\u5b85\u5bae",
      "\u5b98\u797f\u5bae", "\u5974\u4ec6\u5bae", "\u9077\u79fb\u5bae", "\u75be\u5384\u5bae",
      "\u6750\u5e1b\u5bae", "\u5b50\u5973\u5bae", "\u592b\u59bb\u5bae", "\u5144\u5f1f\u5bae"};

   /** 五行局查表 */
   public static String[] FIVE_ELEMENT_BUREAU_STRINGS = {"\u91d1\u56db", "\u6c34\u4e8c", "\u706b\u516d", "\u6c34\u4e8c", "\u706b\u516d",
      "\u571f\u4e94", "\u706b\u516d", "\u571f\u4e94", "\u6728\u4e09", "\u571f\u4e94", "\u6728\u4e09",
      "\u91d1\u56db", "\u6728\u4e09", "\u91d1\u56db", "\u6c34\u4e8c"};

   /** 時辰，含早子時與晚子時 */
   public static String[] HOUR_NAMES = {"\u65e9\u5b50\u6642", "\u4e11\u6642", "\u5bc5\u6642", "\u536f\u6642", "\u8fb0\u6642",
      "\u5df3\u6642", "\u5348\u6642", "\u672a\u6642", "\u7533\u6642", "\u9149\u6642", "\u620c\u6642",
      "\u4ea5\u6642", "\u665a\u5b50\u6642"};

   /** 四化 */
   public static String[] FOUR_TRANSFORM_NAMES = {"\u79d1", "\u5fcc", "\u797f", "\u6b0a"};

   /** 農曆月份 */
   public static String[] LUNAR_MONTH_NAMES = {"\u6b63\u6708", "\u4e8c\u6708", "\u4e09\u6708", "\u56db\u6708", "\u4e94\u6708",
      "\u516d\u6708", "\u4e03\u6708", "\u516b\u6708", "\u4e5d\u6708", "\u5341\u6708", "\u51ac\u6708",
      "\u881f\u6708"};

   /** 農曆日 */
   public static String[] LUNAR_DAY_NAMES = {"\u521d\u58f9", "\u521d\u4e8c", "\u521d\u4e09", "\u521d\u56db", "\u521d\u4e94",
      "\u521d\u516d", "\u521d\u4e03", "\u521d\u516b", "\u521d\u4e5d", "\u521d\u5341", "\u5341\u58f9",
      "\u5341\u4e8c", "\u5341\u4e09", "\u5341\u56db", "\u5341\u4e94", "\u5341\u516d", "\u5341\u4e03",
      "\u5341\u516b", "\u5341\u4e5d", "\u4e8c\u5341", "\u5eff\u58f9", "\u5eff\u4e8c", "\u5eff\u4e09",
      "\u5eff\u56db", "\u5eff\u4e94", "\u5eff\u516d", "\u5eff\u4e03", "\u5eff\u516b", "\u5eff\u4e5d",
      "\u4e09\u5341"};

}
