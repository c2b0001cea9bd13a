/*
 * Holds public static int arrays of attribute ids together with int position constants into them,
 * and nothing else: no methods and no other state. Each constant named styleableNIndexK has the
 * value K, written in hex, and every such constant here is smaller than the length of array
 * styleableN. So styleable125[styleable125Index59] reads 0x7f0404b0, the 60th of that array's 67
 * ids. The index constants sit in blocks that mix several arrays, so find one by its name, not by
 * its place. The arrays are built once, when the class is first initialized.
 */
package app.res;

/**
 * Styleable attribute arrays and the indices of attributes within them.
 */
public final class ResourceIds {

  // Indices of attributes within the styleable arrays declared below
  public final static int styleable26Index20 = 0x00000014;
  /**
   * The value 2 picks the third entry of styleable44, 0x7f0401f7. This is a static final int with
   * a constant initializer, so Java copies its value into each class that reads it at compile
   * time. A changed number here takes effect in those classes only after they are recompiled.
   */
  public final static int styleable44Index2 = 0x00000002;
  /**
   * This has the same value as styleable44Index2 but selects a different id: the third entry of
   * styleable76 is 0x7f040597. An index is meaningful only with the array its name carries.
   * styleable76 has three entries, so 0 to 2 is its whole range.
   */
  public final static int styleable76Index2 = 0x00000002;
  /**
   * styleable109 has ten entries, and its constants cover every position from 0 through 9. This
   * one reads 0x7f04016f.
   */
  public final static int styleable109Index1 = 0x00000001;
  /**
   * Position 5 of styleable125 holds 0x01010157. The 67-entry array accepts positions 0 to 66, and
   * styleable125Index66 (0x42, that is 66) reaches its last id, 0x7f0404ce.
   */
  public final static int styleable125Index5 = 0x00000005;
  /**
   * 0x3b is 3 × 16 + 11 = 59. In styleable125 it selects 0x7f0404b0, the last id of the array's
   * twelfth row of five.
   */
  public final static int styleable125Index59 = 0x0000003b;

  /**
   * styleable26 has 42 entries, so its valid positions are 0 to 41. 0x15 is 21 and selects
   * 0x7f0400f6; styleable26Index20, just above this block, selects 0x7f0400f1.
   */
  public final static int styleable26Index21 = 0x00000015;
  public final static int styleable44Index3 = 0x00000003;
  /**
   * Position 0 of styleable70 holds 0x01010220. The same id is at position 2 of styleable108, so
   * using one array's index to look up that id in the other array returns a different attribute.
   */
  public final static int styleable70Index0 = 0x00000000;
  public final static int styleable109Index2 = 0x00000002;
  public final static int styleable125Index6 = 0x00000006;
  /**
   * 0x3c is 60 and selects 0x7f0404b1 in styleable125, the entry right after the one
   * styleable125Index59 reaches.
   */
  public final static int styleable125Index60 = 0x0000003c;

  public final static int styleable26Index22 = 0x00000016;
  public final static int styleable44Index4 = 0x00000004;
  public final static int styleable70Index1 = 0x00000001;
  public final static int styleable109Index3 = 0x00000003;
  public final static int styleable125Index7 = 0x00000007;
  public final static int styleable125Index61 = 0x0000003d;

  public final static int styleable26Index23 = 0x00000017;
  public final static int styleable44Index5 = 0x00000005;
  public final static int styleable70Index2 = 0x00000002;
  /**
   * styleable78 holds two ids, 0x7f0400c2 and 0x7f040597, and both also appear in styleable76. The
   * first is at position 0 in both arrays, so this constant and styleable76Index0 happen to agree.
   */
  public final static int styleable78Index0 = 0x00000000;
  public final static int styleable109Index4 = 0x00000004;
  public final static int styleable125Index8 = 0x00000008;
  public final static int styleable125Index62 = 0x0000003e;

  public final static int styleable26Index24 = 0x00000018;
  /**
   * The second id of styleable78, 0x7f040597, is at position 2 of styleable76 (styleable76Index2).
   * The two arrays' constants agree at 0 but not here.
   */
  public final static int styleable78Index1 = 0x00000001;
  public final static int styleable109Index5 = 0x00000005;
  public final static int styleable125Index9 = 0x00000009;
  public final static int styleable125Index63 = 0x0000003f;

  public final static int styleable26Index25 = 0x00000019;
  /**
   * styleable45 holds 0x7f040094 and 0x7f040095. The first is also the only entry of styleable47,
   * reached there through styleable47Index0, which also has the value 0.
   */
  public final static int styleable45Index0 = 0x00000000;
  public final static int styleable71Index0 = 0x00000000;
  public final static int styleable109Index6 = 0x00000006;
  public final static int styleable125Index10 = 0x0000000a;
  public final static int styleable125Index64 = 0x00000040;

  public final static int styleable26Index26 = 0x0000001a;
  public final static int styleable45Index1 = 0x00000001;
  public final static int styleable71Index1 = 0x00000001;
  /**
   * Position 0 of styleable79 holds 0x7f040457. That id also sits at position 20 of styleable23,
   * 37 of styleable26, 13 of styleable46 and 17 of styleable71. So styleable23Index20,
   * styleable26Index37 and this constant all select the same id through different numbers.
   */
  public final static int styleable79Index0 = 0x00000000;
  public final static int styleable109Index7 = 0x00000007;
  public final static int styleable125Index11 = 0x0000000b;
  public final static int styleable125Index65 = 0x00000041;

  public final static int styleable26Index27 = 0x0000001b;
  public final static int styleable71Index2 = 0x00000002;
  public final static int styleable79Index1 = 0x00000001;
  public final static int styleable109Index8 = 0x00000008;
  public final static int styleable125Index12 = 0x0000000c;
  public final static int styleable125Index66 = 0x00000042;

  /**
   * The styleable23 constants run from here down to styleable23Index20 and cover positions 0
   * through 20 of its 22 ids. This one reads 0x0101011f.
   */
  public final static int styleable23Index0  = 0x00000000;
  public final static int styleable26Index28 = 0x0000001c;
  public final static int styleable46Index0 = 0x00000000;
  public final static int styleable71Index3 = 0x00000003;
  public final static int styleable109Index9 = 0x00000009;
  public final static int styleable125Index13 = 0x0000000d;

  public final static int styleable23Index1  = 0x00000001;
  public final static int styleable26Index29 = 0x0000001d;
  public final static int styleable46Index1 = 0x00000001;
  public final static int styleable71Index4 = 0x00000004;
  /**
   * styleable80 and styleable81 differ only in their first id: 0x010104b6 here and 0x01010034
   * there. Their positions 1 and 2 hold the same two ids, so the Index1 and Index2 constants of
   * the two arrays select the same attributes.
   */
  public final static int styleable80Index0 = 0x00000000;
  public final static int styleable125Index14 = 0x0000000e;
  /**
   * styleable126 has three entries, and its constants cover 0 to 2. Position 0 holds 0x01010034,
   * which is also the first id of styleable16, styleable17, styleable26, styleable81 and
   * styleable128.
   */
  public final static int styleable126Index0 = 0x00000000;

  public final static int styleable23Index2  = 0x00000002;
  public final static int styleable26Index30 = 0x0000001e;
  public final static int styleable46Index2 = 0x00000002;
  public final static int styleable71Index5 = 0x00000005;
  public final static int styleable80Index1 = 0x00000001;
  public final static int styleable125Index15 = 0x0000000f;
  public final static int styleable126Index1 = 0x00000001;

  public final static int styleable23Index3  = 0x00000003;
  public final static int styleable26Index31 = 0x0000001f;
  public final static int styleable46Index3 = 0x00000003;
  public final static int styleable71Index6 = 0x00000006;
  public final static int styleable80Index2 = 0x00000002;
  public final static int styleable125Index16 = 0x00000010;
  public final static int styleable126Index2 = 0x00000002;

  public final static int styleable23Index4  = 0x00000004;
  public final static int styleable26Index32 = 0x00000020;
  public final static int styleable46Index4 = 0x00000004;
  public final static int styleable71Index7 = 0x00000007;
  public final static int styleable125Index17 = 0x00000011;

  public final static int styleable23Index5  = 0x00000005;
  public final static int styleable26Index33 = 0x00000021;
  public final static int styleable46Index5 = 0x00000005;
  public final static int styleable71Index8 = 0x00000008;
  /**
   * Position 0 of styleable81 holds 0x01010034, the one id where styleable81 differs from
   * styleable80.
   */
  public final static int styleable81Index0 = 0x00000000;
  /**
   * styleable113 has eight entries, and its constants cover 0 through 7. Its positions 4 and 5
   * hold 0x7f040086 and 0x7f040087, which styleable133 keeps at positions 1 and 2.
   */
  public final static int styleable113Index0 = 0x00000000;
  public final static int styleable125Index18 = 0x00000012;

  public final static int styleable23Index6  = 0x00000006;
  public final static int styleable26Index34 = 0x00000022;
  public final static int styleable46Index6 = 0x00000006;
  public final static int styleable71Index9 = 0x00000009;
  public final static int styleable81Index1 = 0x00000001;
  public final static int styleable113Index1 = 0x00000001;
  public final static int styleable125Index19 = 0x00000013;

  public final static int styleable23Index7  = 0x00000007;
  public final static int styleable26Index35 = 0x00000023;
  public final static int styleable46Index7 = 0x00000007;
  public final static int styleable71Index10 = 0x0000000a;
  public final static int styleable81Index2 = 0x00000002;
  public final static int styleable113Index2 = 0x00000002;
  public final static int styleable125Index20 = 0x00000014;

  public final static int styleable23Index8  = 0x00000008;
  public final static int styleable26Index36 = 0x00000024;
  public final static int styleable46Index8 = 0x00000008;
  public final static int styleable71Index11 = 0x0000000b;
  public final static int styleable113Index3 = 0x00000003;
  public final static int styleable125Index21 = 0x00000015;

  public final static int styleable23Index9  = 0x00000009;
  public final static int styleable26Index37 = 0x00000025;
  public final static int styleable46Index9 = 0x00000009;
  public final static int styleable71Index12 = 0x0000000c;
  public final static int styleable113Index4 = 0x00000004;
  public final static int styleable125Index22 = 0x00000016;

  public final static int styleable23Index10  = 0x0000000a;
  /**
   * 0x27 is 39 and selects 0x7f040476 in styleable26. The next two constants for this array, 0x28
   * and 0x29, reach its last two entries, 0x7f040532 and 0x7f040543.
   */
  public final static int styleable26Index39 = 0x00000027;
  public final static int styleable46Index10 = 0x0000000a;
  public final static int styleable71Index13 = 0x0000000d;
  /**
   * styleable83 has five entries, and constants for positions 0 to 4 all appear in this class.
   * This one reads 0x7f04030a.
   */
  public final static int styleable83Index0 = 0x00000000;
  public final static int styleable113Index5 = 0x00000005;
  public final static int styleable125Index23 = 0x00000017;

  public final static int styleable23Index11  = 0x0000000b;
  public final static int styleable26Index40 = 0x00000028;
  public final static int styleable46Index11 = 0x0000000b;
  public final static int styleable71Index14 = 0x0000000e;
  public final static int styleable83Index1 = 0x00000001;
  public final static int styleable113Index6 = 0x00000006;
  public final static int styleable125Index24 = 0x00000018;

  public final static int styleable23Index12  = 0x0000000c;
  public final static int styleable26Index41 = 0x00000029;
  public final static int styleable46Index12 = 0x0000000c;
  public final static int styleable71Index15 = 0x0000000f;
  public final static int styleable83Index2 = 0x00000002;
  public final static int styleable113Index7 = 0x00000007;
  public final static int styleable125Index25 = 0x00000019;

  public final static int styleable23Index13  = 0x0000000d;
  /**
   * 0xf is 15 and selects 0x7f040476, the 16th of styleable46's 17 ids. styleable46Index16 (0x10)
   * reaches the last one, 0x7f040596.
   */
  public final static int styleable46Index15 = 0x0000000f;
  public final static int styleable71Index16 = 0x00000010;
  public final static int styleable83Index3 = 0x00000003;
  public final static int styleable125Index26 = 0x0000001a;

  public final static int styleable23Index14  = 0x0000000e;
  /**
   * styleable27 has seven ids, with constants for every position from 0 to 6. Its ids 0x7f040449
   * and 0x7f040485, at positions 4 and 6, reappear at positions 1 and 2 of styleable72.
   */
  public final static int styleable27Index0 = 0x00000000;
  public final static int styleable46Index16 = 0x00000010;
  /**
   * 0x13 is 19 and selects 0x7f0404be in styleable71. That array has 21 ids, so its last valid
   * position is 20, reached by styleable71Index20.
   */
  public final static int styleable71Index19 = 0x00000013;
  public final static int styleable83Index4 = 0x00000004;
  public final static int styleable125Index27 = 0x0000001b;

  public final static int styleable23Index15  = 0x0000000f;
  public final static int styleable27Index1 = 0x00000001;
  public final static int styleable71Index20 = 0x00000014;
  public final static int styleable125Index28 = 0x0000001c;

  public final static int styleable23Index16  = 0x00000010;
  public final static int styleable27Index2 = 0x00000002;
  /**
   * styleable47 has a single entry, 0x7f040094, so 0 is its only valid position.
   */
  public final static int styleable47Index0 = 0x00000000;
  public final static int styleable125Index29 = 0x0000001d;

  public final static int styleable23Index17  = 0x00000011;
  public final static int styleable27Index3 = 0x00000003;
  /**
   * Position 0 of styleable72 holds 0x7f0400dd. Its other two ids are reached by styleable72Index1
   * and styleable72Index2, whose values differ from the styleable27 constants for the same ids (4
   * and 6).
   */
  public final static int styleable72Index0 = 0x00000000;
  public final static int styleable125Index30 = 0x0000001e;

  public final static int styleable23Index18 = 0x00000012;
  public final static int styleable27Index4 = 0x00000004;
  /**
   * styleable48 holds two ids, 0x7f040294 and 0x7f0402f4, reached by Index0 and Index1.
   */
  public final static int styleable48Index0 = 0x00000000;
  public final static int styleable72Index1 = 0x00000001;
  public final static int styleable125Index31 = 0x0000001f;

  public final static int styleable23Index19 = 0x00000013;
  public final static int styleable27Index5 = 0x00000005;
  public final static int styleable48Index1 = 0x00000001;
  public final static int styleable72Index2 = 0x00000002;
  public final static int styleable125Index32 = 0x00000020;

  public final static int styleable23Index20 = 0x00000014;
  public final static int styleable27Index6 = 0x00000006;
  public final static int styleable125Index33 = 0x00000021;

  /**
   * Position 1 of styleable73 holds 0x7f04018e. The array has ten ids; its last, 0x7f0405d3, is
   * reached by styleable73Index9.
   */
  public final static int styleable73Index1 = 0x00000001;
  public final static int styleable125Index34 = 0x00000022;

  public final static int styleable73Index2 = 0x00000002;
  public final static int styleable125Index35 = 0x00000023;

  /**
   * styleable29 holds 0x7f04010a and 0x7f04010d, so 0 and 1 are its only valid positions.
   */
  public final static int styleable29Index0 = 0x00000000;
  /**
   * styleable51 has three entries; position 0 holds 0x01010109.
   */
  public final static int styleable51Index0 = 0x00000000;
  public final static int styleable73Index3 = 0x00000003;
  /**
   * styleable123 has 16 ids, at positions 0 to 15. Its constants run from here to
   * styleable123Index14 (0xe), which reads 0x7f040505.
   */
  public final static int styleable123Index0 = 0x00000000;
  public final static int styleable125Index36 = 0x00000024;

  /**
   * Position 0 of styleable26 holds 0x01010034, the same id that starts styleable126 under
   * styleable126Index0.
   */
  public final static int styleable26Index0 = 0x00000000;
  public final static int styleable29Index1 = 0x00000001;
  public final static int styleable51Index1 = 0x00000001;
  public final static int styleable73Index4 = 0x00000004;
  public final static int styleable123Index1 = 0x00000001;
  public final static int styleable125Index37 = 0x00000025;

  public final static int styleable26Index1 = 0x00000001;
  public final static int styleable51Index2 = 0x00000002;
  public final static int styleable73Index6 = 0x00000006;
  public final static int styleable123Index2 = 0x00000002;
  public final static int styleable125Index38 = 0x00000026;

  public final static int styleable26Index2 = 0x00000002;
  /**
   * styleable30 has three ids. Its position 1, 0x7f04032d, is also the only entry of styleable102,
   * so styleable30Index1 and styleable102Index0 select the same id with different numbers.
   */
  public final static int styleable30Index0 = 0x00000000;
  public final static int styleable73Index7 = 0x00000007;
  public final static int styleable123Index3 = 0x00000003;
  public final static int styleable125Index39 = 0x00000027;

  public final static int styleable26Index3 = 0x00000003;
  public final static int styleable30Index1 = 0x00000001;
  public final static int styleable73Index8 = 0x00000008;
  public final static int styleable123Index4 = 0x00000004;
  public final static int styleable125Index40 = 0x00000028;

  public final static int styleable26Index4 = 0x00000004;
  public final static int styleable30Index2 = 0x00000002;
  public final static int styleable73Index9 = 0x00000009;
  public final static int styleable123Index5 = 0x00000005;
  public final static int styleable125Index41 = 0x00000029;

  /**
   * Position 0 of styleable11 holds 0x010100d4, which is also position 0 of styleable71 and of
   * styleable133. The styleable11 constants cover all eight of its positions, 0 to 7.
   */
  public final static int styleable11Index0  = 0x00000000;
  public final static int styleable26Index5 = 0x00000005;
  public final static int styleable123Index6 = 0x00000006;
  public final static int styleable125Index42 = 0x0000002a;

  public final static int styleable11Index1  = 0x00000001;
  public final static int styleable26Index6 = 0x00000006;
  /**
   * styleable74 has ten entries, with constants for 0 to 9. Its first four ids, 0x010101b7 to
   * 0x010101ba, are positions 1 to 4 of styleable71, so the same id has index 0 here and
   * styleable71Index1 there.
   */
  public final static int styleable74Index0 = 0x00000000;
  public final static int styleable123Index7 = 0x00000007;
  public final static int styleable125Index43 = 0x0000002b;

  public final static int styleable11Index2  = 0x00000002;
  public final static int styleable26Index7 = 0x00000007;
  public final static int styleable74Index1 = 0x00000001;
  public final static int styleable123Index8 = 0x00000008;
  public final static int styleable125Index44 = 0x0000002c;

  public final static int styleable11Index3  = 0x00000003;
  public final static int styleable26Index8 = 0x00000008;
  public final static int styleable74Index2 = 0x00000002;
  public final static int styleable123Index9 = 0x00000009;
  public final static int styleable125Index45 = 0x0000002d;

  public final static int styleable11Index4  = 0x00000004;
  public final static int styleable26Index9 = 0x00000009;
  public final static int styleable74Index3 = 0x00000003;
  public final static int styleable123Index10 = 0x0000000a;
  public final static int styleable125Index46 = 0x0000002e;

  public final static int styleable11Index5  = 0x00000005;
  public final static int styleable26Index10 = 0x0000000a;
  public final static int styleable74Index4 = 0x00000004;
  /**
   * styleable102 has one entry, so 0 is its only valid position.
   */
  public final static int styleable102Index0 = 0x00000000;
  public final static int styleable123Index12 = 0x0000000c;
  public final static int styleable125Index47 = 0x0000002f;

  public final static int styleable11Index6  = 0x00000006;
  public final static int styleable26Index11 = 0x0000000b;
  public final static int styleable74Index5 = 0x00000005;
  public final static int styleable123Index14 = 0x0000000e;
  public final static int styleable125Index48 = 0x00000030;

  public final static int styleable11Index7  = 0x00000007;
  public final static int styleable26Index12 = 0x0000000c;
  public final static int styleable74Index6 = 0x00000006;
  public final static int styleable125Index49 = 0x00000031;

  public final static int styleable26Index13 = 0x0000000d;
  public final static int styleable74Index7 = 0x00000007;
  /**
   * styleable124 has a single entry, 0x7f040539.
   */
  public final static int styleable124Index0 = 0x00000000;
  public final static int styleable125Index50 = 0x00000032;

  public final static int styleable26Index14 = 0x0000000e;
  public final static int styleable74Index8 = 0x00000008;
  public final static int styleable125Index51 = 0x00000033;

  /**
   * styleable13 has three ids, and its constants cover 0, 1 and 2. Position 0 holds 0x7f0402ec.
   */
  public final static int styleable13Index0  = 0x00000000;
  public final static int styleable26Index15 = 0x0000000f;
  public final static int styleable74Index9 = 0x00000009;
  /**
   * Position 0 of styleable125 holds 0x0101000e, which is also the first id of styleable46,
   * styleable84 and styleable111.
   */
  public final static int styleable125Index0 = 0x00000000;
  public final static int styleable125Index52 = 0x00000034;

  public final static int styleable13Index1  = 0x00000001;
  public final static int styleable26Index16 = 0x00000010;
  /**
   * styleable107 has a single entry, 0x7f04009b, so any index other than 0 falls outside it.
   */
  public final static int styleable107Index0 = 0x00000000;
  public final static int styleable125Index1 = 0x00000001;
  public final static int styleable125Index53 = 0x00000035;

  public final static int styleable13Index2  = 0x00000002;
  public final static int styleable26Index17 = 0x00000011;
  public final static int styleable125Index2 = 0x00000002;
  public final static int styleable125Index54 = 0x00000036;

  public final static int styleable26Index18 = 0x00000012;
  /**
   * Position 0 of styleable76 holds 0x7f0400c2, the same id styleable78Index0 reaches in
   * styleable78.
   */
  public final static int styleable76Index0 = 0x00000000;
  public final static int styleable125Index3 = 0x00000003;
  public final static int styleable125Index55 = 0x00000037;

  public final static int styleable26Index19 = 0x00000013;
  /**
   * styleable44 has six ids, so 0 to 5 are valid. Position 0 selects 0x7f040118, and
   * styleable44Index5 reaches 0x7f04047e at the end.
   */
  public final static int styleable44Index0 = 0x00000000;
  public final static int styleable76Index1 = 0x00000001;
  /**
   * Position 0 of styleable109 holds 0x7f04016e; styleable109Index9 reaches the last of its ten
   * ids, 0x7f040178.
   */
  public final static int styleable109Index0 = 0x00000000;
  public final static int styleable125Index4 = 0x00000004;
  /**
   * 0x38 is 56 and selects 0x7f0403d9 in styleable125, the second id of its twelfth row.
   */
  public final static int styleable125Index56 = 0x00000038;

  // Attribute resource ids of each styleable
  public final static int[] styleable1 = {
          0x7f04007c, 0x7f040084, 0x7f040085, 0x7f04015b, 0x7f04015c,
          0x7f04015d, 0x7f04015e, 0x7f04015f, 0x7f040160, 0x7f04018a,
          0x7f0401a8, 0x7f0401ac, 0x7f0401ce, 0x7f040247, 0x7f04024e,
          0x7f040256, 0x7f040257, 0x7f04025b, 0x7f040270, 0x7f040289,
          0x7f040309, 0x7f040377, 0x7f0403ca, 0x7f0403ee, 0x7f0403ef,
          0x7f0404c7, 0x7f0404cb, 0x7f04055f, 0x7f04056c
  };
  /**
   * A single id, so 0 is its only valid index. The same id, 0x010100b3, is also position 0 of
   * styleable40, styleable65 and styleable96.
   */
  public final static int[] styleable2 = {
          0x010100b3
  };
  /**
   * A single id, 0x0101013f. The same id is position 0 of styleable25, position 3 of styleable125
   * (styleable125Index3) and position 4 of styleable128.
   */
  public final static int[] styleable3 = {
          0x0101013f
  };
  /**
   * The array has length 0, so it accepts no index at all. Reading any position, even 0, throws
   * ArrayIndexOutOfBoundsException.
   */
  public final static int[] styleable4 = {
  };
  /**
   * Within each array the ids rise in value from first to last. Inserting a new id in its place
   * shifts every later entry by one, so each higher index constant for that array would have to
   * grow by one too. This array shares 0x7f04007c and 0x7f040084 at positions 0 and 1 with
   * styleable1, but 0x7f04056c is position 5 here and position 28 there.
   */
  public final static int[] styleable5 = {
          0x7f04007c, 0x7f040084, 0x7f040115, 0x7f040247, 0x7f0404cb,
          0x7f04056c
  };
  public final static int[] styleable6 = {
          0x7f0401ec, 0x7f040277
  };
  /**
   * Eight ids, at positions 0 to 7. The first, 0x010100f2, is position 1 of both styleable121 and
   * styleable135.
   */
  public final static int[] styleable7 = {
          0x010100f2, 0x7f0400bd, 0x7f0400be, 0x7f0402fa, 0x7f0402fb,
          0x7f04036c, 0x7f04047a, 0x7f040482
  };
  /**
   * Holds exactly the same six ids, in the same order, as styleable116, so any position from 0 to
   * 5 selects the same attribute in both.
   */
  public final static int[] styleable8 = {
          0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c,
          0x0101030d
  };
  /**
   * 0x01010199 is position 1 here but position 0 of styleable10 and styleable117, so its index
   * depends on which array is read.
   */
  public final static int[] styleable9 = {
          0x010100d0, 0x01010199
  };
  public final static int[] styleable10 = {
          0x01010199, 0x01010449, 0x0101044a, 0x0101044b
  };
  /**
   * The constants styleable11Index0 to styleable11Index7 cover all eight entries. Position 3,
   * 0x7f0401ce, is also the only entry of styleable43 and position 1 of styleable44.
   */
  public final static int[] styleable11 = {
          0x010100d4, 0x0101048f, 0x01010540, 0x7f0401ce, 0x7f0401ed,
          0x7f0402f0, 0x7f0402f1, 0x7f0404bc
  };
  public final static int[] styleable12 = {
          0x7f0404b6, 0x7f0404b7, 0x7f0404b9, 0x7f0404ba
  };
  public final static int[] styleable13 = {
          0x7f0402ec, 0x7f0402ed, 0x7f0402ee
  };
  public final static int[] styleable14 = {
          0x01010119, 0x7f0404ad, 0x7f04055d, 0x7f04055e
  };
  public final static int[] styleable15 = {
          0x01010142, 0x7f040558, 0x7f040559, 0x7f04055a
  };
  public final static int[] styleable16 = {
          0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170,
          0x01010392, 0x01010393
  };
  /**
   * 22 ids, at positions 0 to 21. The last four of its ids sit at positions 16, 17, 20 and 21
   * here, and they also form the last four entries of styleable123 (positions 12 to 15).
   */
  public final static int[] styleable17 = {
          0x01010034, 0x7f040075, 0x7f040076, 0x7f040077, 0x7f040078,
          0x7f040079, 0x7f0401b9, 0x7f0401ba, 0x7f0401bb, 0x7f0401bc,
          0x7f0401be, 0x7f0401bf, 0x7f0401c0, 0x7f0401c1, 0x7f0401d4,
          0x7f040211, 0x7f040230, 0x7f040239, 0x7f0402a5, 0x7f0402f3,
          0x7f040505, 0x7f04053e
  };
  /**
   * 127 ids, so valid positions run from 0 to 126. None of the index constants in this class
   * carries this array's number.
   */
  public final static int[] styleable18 = {
          0x01010057, 0x010100ae, 0x7f040002, 0x7f040003, 0x7f040004,
          0x7f040005, 0x7f040006, 0x7f040007, 0x7f040008, 0x7f040009,
          0x7f04000a, 0x7f04000b, 0x7f04000c, 0x7f04000d, 0x7f04000e,
          0x7f040010, 0x7f040011, 0x7f040012, 0x7f040013, 0x7f040014,
          0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018, 0x7f040019,
          0x7f04001a, 0x7f04001b, 0x7f04001c, 0x7f04001d, 0x7f04001e,
          0x7f04001f, 0x7f040020, 0x7f040021, 0x7f040022, 0x7f040027,
          0x7f04005b, 0x7f04005c, 0x7f04005d, 0x7f04005e, 0x7f040074,
          0x7f0400a3, 0x7f0400b6, 0x7f0400b7, 0x7f0400b8, 0x7f0400b9,
          0x7f0400ba, 0x7f0400c0, 0x7f0400c1, 0x7f0400dc, 0x7f0400e6,
          0x7f040123, 0x7f040124, 0x7f040125, 0x7f040127, 0x7f040128,
          0x7f040129, 0x7f04012a, 0x7f04013b, 0x7f04013d, 0x7f040148,
          0x7f04016b, 0x7f04019f, 0x7f0401a4, 0x7f0401a5, 0x7f0401ae,
          0x7f0401b3, 0x7f0401c5, 0x7f0401c6, 0x7f0401ca, 0x7f0401cb,
          0x7f0401cd, 0x7f040256, 0x7f040269, 0x7f0402f6, 0x7f0402f7,
          0x7f0402f8, 0x7f0402f9, 0x7f0402fc, 0x7f0402fd, 0x7f0402fe,
          0x7f0402ff, 0x7f040300, 0x7f040301, 0x7f040302, 0x7f040303,
          0x7f040304, 0x7f040396, 0x7f040397, 0x7f040398, 0x7f0403c9,
          0x7f0403cb, 0x7f0403f6, 0x7f0403fa, 0x7f0403fb, 0x7f0403fc,
          0x7f04043b, 0x7f040445, 0x7f040447, 0x7f040448, 0x7f0404a1,
          0x7f0404a2, 0x7f0404da, 0x7f04051c, 0x7f04051e, 0x7f04051f,
          0x7f040520, 0x7f040522, 0x7f040523, 0x7f040524, 0x7f040525,
          0x7f040530, 0x7f040531, 0x7f040571, 0x7f040572, 0x7f040575,
          0x7f040576, 0x7f0405a2, 0x7f0405b8, 0x7f0405b9, 0x7f0405ba,
          0x7f0405bb, 0x7f0405bc, 0x7f0405bd, 0x7f0405be, 0x7f0405bf,
          0x7f0405c0, 0x7f0405c1
  };
  public final static int[] styleable19 = {
          0x7f04007d, 0x7f040088, 0x7f040089, 0x7f04008b, 0x7f04008c,
          0x7f04008d, 0x7f040258, 0x7f040259, 0x7f040339, 0x7f04037f,
          0x7f04059f, 0x7f0405a0
  };
  public final static int[] styleable20 = {
          0x01010139, 0x7f04024c, 0x7f040272, 0x7f040345, 0x7f040472,
          0x7f040474, 0x7f04057f, 0x7f040582, 0x7f040584
  };
  /**
   * Twelve ids. 0x7f0401ce is at position 1 here but position 3 of styleable11.
   */
  public final static int[] styleable21 = {
          0x7f040086, 0x7f0401ce, 0x7f0401fe, 0x7f0401ff, 0x7f040200,
          0x7f040201, 0x7f040202, 0x7f04024f, 0x7f040376, 0x7f04038f,
          0x7f040391, 0x7f040392
  };
  public final static int[] styleable22 = {
          0x01010140, 0x7f040283
  };
  /**
   * 22 ids, so the last valid index is 21. Its entries at positions 13 to 19 are exactly the seven
   * ids of styleable57, in the same order.
   */
  public final static int[] styleable23 = {
          0x0101011f, 0x01010120, 0x01010440, 0x7f040086, 0x7f040096,
          0x7f040097, 0x7f040098, 0x7f040099, 0x7f04009a, 0x7f04009c,
          0x7f04009d, 0x7f04009e, 0x7f040241, 0x7f04030e, 0x7f04030f,
          0x7f040310, 0x7f04038f, 0x7f040391, 0x7f040392, 0x7f040395,
          0x7f040457, 0x7f04045a
  };
  public final static int[] styleable24 = {
          0x7f040063
  };
  /**
   * Thirteen ids, at positions 0 to 12. 0x7f040164 is position 10 here but position 3 of
   * styleable110.
   */
  public final static int[] styleable25 = {
          0x0101013f, 0x01010140, 0x7f0400c4, 0x7f0400c5, 0x7f0400c6,
          0x7f0400c8, 0x7f0400c9, 0x7f0400ca, 0x7f040161, 0x7f040162,
          0x7f040164, 0x7f040165, 0x7f040167
  };
  /**
   * 42 ids in eight full rows of five plus a row of two, so row r, column c is position 5r + c.
   * For example, 0x7f040457 in row 7, column 2 is position 37 (styleable26Index37).
   */
  public final static int[] styleable26 = {
          0x01010034, 0x01010095, 0x01010098, 0x010100ab, 0x0101011f,
          0x0101014f, 0x010101e5, 0x7f0400df, 0x7f0400e0, 0x7f0400e4,
          0x7f0400e5, 0x7f0400e7, 0x7f0400e8, 0x7f0400e9, 0x7f0400eb,
          0x7f0400ec, 0x7f0400ed, 0x7f0400ee, 0x7f0400ef, 0x7f0400f0,
          0x7f0400f1, 0x7f0400f6, 0x7f0400f7, 0x7f0400f8, 0x7f0400fa,
          0x7f04010e, 0x7f04010f, 0x7f040110, 0x7f040111, 0x7f040112,
          0x7f040113, 0x7f040114, 0x7f0401e2, 0x7f04024d, 0x7f04025c,
          0x7f040261, 0x7f04040c, 0x7f040457, 0x7f04045a, 0x7f040476,
          0x7f040532, 0x7f040543
  };
  /**
   * Seven ids, with a constant for every position from 0 to 6.
   */
  public final static int[] styleable27 = {
          0x7f0400de, 0x7f0400f2, 0x7f0400f3, 0x7f0400f4, 0x7f040449,
          0x7f040483, 0x7f040485
  };
  public final static int[] styleable28 = {
          0x7f040273, 0x7f040275, 0x7f040276
  };
  /**
   * Two ids, reached by styleable29Index0 and styleable29Index1.
   */
  public final static int[] styleable29 = {
          0x7f04010a, 0x7f04010d
  };
  /**
   * Three ids. Position 1 equals the single entry of styleable102.
   */
  public final static int[] styleable30 = {
          0x7f04010b, 0x7f04032d, 0x7f04044a
  };
  public final static int[] styleable31 = {
          0x7f040119, 0x7f04011a, 0x7f04011b, 0x7f040169, 0x7f0401ef,
          0x7f0401f0, 0x7f0401f1, 0x7f0401f2, 0x7f0401f3, 0x7f0401f4,
          0x7f0401f5, 0x7f0401f6, 0x7f0401fd, 0x7f04023b, 0x7f04033c,
          0x7f04042f, 0x7f040431, 0x7f0404bd, 0x7f04055f, 0x7f040561,
          0x7f040562, 0x7f040569, 0x7f040570
  };
  public final static int[] styleable32 = {
          0x7f0402ae, 0x7f0402af
  };
  public final static int[] styleable33 = {
          0x010101a5, 0x0101031f, 0x01010647, 0x7f040064, 0x7f0402a1
  };
  public final static int[] styleable34 = {
          0x01010107, 0x7f0400bb, 0x7f0400c2, 0x7f0400c3
  };
  public final static int[] styleable35 = {
          0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5,
          0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f,
          0x01010120, 0x0101013f, 0x01010140, 0x0101031f, 0x01010320,
          0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325,
          0x01010326, 0x01010327, 0x01010328, 0x010103b5, 0x010103b6,
          0x010103fa, 0x01010440, 0x7f040068, 0x7f040069, 0x7f040091,
          0x7f040092, 0x7f040093, 0x7f0400d7, 0x7f040156, 0x7f040157,
          0x7f0401b8, 0x7f04021c, 0x7f04021d, 0x7f04021e, 0x7f04021f,
          0x7f040220, 0x7f040221, 0x7f040222, 0x7f040223, 0x7f040224,
          0x7f040225, 0x7f040226, 0x7f040227, 0x7f040228, 0x7f04022a,
          0x7f04022b, 0x7f04022c, 0x7f04022d, 0x7f04022e, 0x7f040243,
          0x7f0402b0, 0x7f0402b1, 0x7f0402b2, 0x7f0402b3, 0x7f0402b4,
          0x7f0402b5, 0x7f0402b6, 0x7f0402b7, 0x7f0402b8, 0x7f0402b9,
          0x7f0402ba, 0x7f0402bb, 0x7f0402bc, 0x7f0402bd, 0x7f0402be,
          0x7f0402bf, 0x7f0402c0, 0x7f0402c1, 0x7f0402c2, 0x7f0402c3,
          0x7f0402c4, 0x7f0402c5, 0x7f0402c6, 0x7f0402c7, 0x7f0402c8,
          0x7f0402c9, 0x7f0402ca, 0x7f0402cb, 0x7f0402cc, 0x7f0402cd,
          0x7f0402ce, 0x7f0402cf, 0x7f0402d0, 0x7f0402d1, 0x7f0402d2,
          0x7f0402d3, 0x7f0402d4, 0x7f0402d5, 0x7f0402d6, 0x7f0402d7,
          0x7f0402d8, 0x7f0402d9, 0x7f0402da, 0x7f0402db, 0x7f0402dc,
          0x7f0402dd, 0x7f0402df, 0x7f0402e0, 0x7f0402e1, 0x7f0402e2,
          0x7f0402e3, 0x7f0402e4, 0x7f0402e5, 0x7f0402e6, 0x7f0402e7,
          0x7f0402ea, 0x7f0402ef, 0x7f040366, 0x7f040367, 0x7f0403a0,
          0x7f0403bc, 0x7f0403c7, 0x7f0403f0, 0x7f0403f1, 0x7f0403f2,
          0x7f040587, 0x7f040589, 0x7f04058b, 0x7f0405a8
  };
  public final static int[] styleable36 = {
          0x010100c4, 0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8,
          0x010100d9, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f6,
          0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f,
          0x01010120, 0x0101013f, 0x01010140, 0x010103b3, 0x010103b4,
          0x010103b5, 0x010103b6, 0x01010440, 0x0101053b, 0x0101053c,
          0x7f040091, 0x7f040092, 0x7f040093, 0x7f0400d7, 0x7f0400fe,
          0x7f0400ff, 0x7f040100, 0x7f040101, 0x7f040102, 0x7f040153,
          0x7f040156, 0x7f040157, 0x7f04021c, 0x7f04021d, 0x7f04021e,
          0x7f04021f, 0x7f040220, 0x7f040221, 0x7f040222, 0x7f040223,
          0x7f040224, 0x7f040225, 0x7f040226, 0x7f040227, 0x7f040228,
          0x7f04022a, 0x7f04022b, 0x7f04022c, 0x7f04022d, 0x7f04022e,
          0x7f040243, 0x7f0402a8, 0x7f0402b0, 0x7f0402b1, 0x7f0402b2,
          0x7f0402b3, 0x7f0402b4, 0x7f0402b5, 0x7f0402b6, 0x7f0402b7,
          0x7f0402b8, 0x7f0402b9, 0x7f0402ba, 0x7f0402bb, 0x7f0402bc,
          0x7f0402bd, 0x7f0402be, 0x7f0402bf, 0x7f0402c0, 0x7f0402c1,
          0x7f0402c2, 0x7f0402c3, 0x7f0402c4, 0x7f0402c5, 0x7f0402c6,
          0x7f0402c7, 0x7f0402c8, 0x7f0402c9, 0x7f0402ca, 0x7f0402cb,
          0x7f0402cc, 0x7f0402cd, 0x7f0402ce, 0x7f0402cf, 0x7f0402d0,
          0x7f0402d1, 0x7f0402d2, 0x7f0402d3, 0x7f0402d4, 0x7f0402d5,
          0x7f0402d6, 0x7f0402d7, 0x7f0402d8, 0x7f0402d9, 0x7f0402da,
          0x7f0402db, 0x7f0402dc, 0x7f0402dd, 0x7f0402df, 0x7f0402e0,
          0x7f0402e1, 0x7f0402e2, 0x7f0402e3, 0x7f0402e4, 0x7f0402e5,
          0x7f0402e6, 0x7f0402e7, 0x7f0402ea, 0x7f0402eb, 0x7f0402ef
  };
  public final static int[] styleable37 = {
          0x7f040159, 0x7f0403c3
  };
  public final static int[] styleable38 = {
          0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5,
          0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f,
          0x01010120, 0x0101013f, 0x01010140, 0x010101b5, 0x010101b6,
          0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323,
          0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328,
          0x010103b5, 0x010103b6, 0x010103fa, 0x01010440, 0x7f040068,
          0x7f040069, 0x7f040091, 0x7f040092, 0x7f040093, 0x7f0400d7,
          0x7f040152, 0x7f040156, 0x7f040157, 0x7f04019e, 0x7f0401b8,
          0x7f04021c, 0x7f04021d, 0x7f04021e, 0x7f04021f, 0x7f040220,
          0x7f040221, 0x7f040222, 0x7f040223, 0x7f040224, 0x7f040225,
          0x7f040226, 0x7f040227, 0x7f040228, 0x7f04022a, 0x7f04022b,
          0x7f04022c, 0x7f04022d, 0x7f04022e, 0x7f040243, 0x7f0402b0,
          0x7f0402b1, 0x7f0402b2, 0x7f0402b3, 0x7f0402b4, 0x7f0402b5,
          0x7f0402b6, 0x7f0402b7, 0x7f0402b8, 0x7f0402b9, 0x7f0402ba,
          0x7f0402bb, 0x7f0402bc, 0x7f0402bd, 0x7f0402be, 0x7f0402bf,
          0x7f0402c0, 0x7f0402c1, 0x7f0402c3, 0x7f0402c4, 0x7f0402c5,
          0x7f0402c6, 0x7f0402c7, 0x7f0402c8, 0x7f0402c9, 0x7f0402ca,
          0x7f0402cb, 0x7f0402cc, 0x7f0402cd, 0x7f0402ce, 0x7f0402cf,
          0x7f0402d0, 0x7f0402d1, 0x7f0402d2, 0x7f0402d3, 0x7f0402d4,
          0x7f0402d5, 0x7f0402d6, 0x7f0402d7, 0x7f0402d8, 0x7f0402da,
          0x7f0402db, 0x7f0402dc, 0x7f0402dd, 0x7f0402df, 0x7f0402e0,
          0x7f0402e1, 0x7f0402e2, 0x7f0402e3, 0x7f0402e4, 0x7f0402e5,
          0x7f0402e6, 0x7f0402e7, 0x7f0402ea, 0x7f0402ef, 0x7f040366,
          0x7f040367, 0x7f0403a0, 0x7f0403bc, 0x7f0403c7, 0x7f0403f2,
          0x7f040589, 0x7f04058b
  };
  public final static int[] styleable39 = {
          0x7f0402a0, 0x7f0404bb
  };
  public final static int[] styleable40 = {
          0x010100b3, 0x7f0402ab, 0x7f0402ac, 0x7f0402ad, 0x7f0402de,
          0x7f0402e8, 0x7f0402e9
  };
  /**
   * Eleven ids: the second row holds six, so positions run from 0 to 10.
   */
  public final static int[] styleable41 = {
          0x7f040072, 0x7f040184, 0x7f040185, 0x7f040186, 0x7f040187,
          0x7f040188, 0x7f040189, 0x7f04018b, 0x7f04018c, 0x7f04018d, 0x7f040342
  };
  public final static int[] styleable42 = {
          0x7f04006e, 0x7f04006f, 0x7f04008f, 0x7f040122, 0x7f0401bd,
          0x7f040240, 0x7f0404a0, 0x7f04054c
  };
  /**
   * Its single id, 0x7f0401ce, appears in many other arrays at other positions, such as 3 in
   * styleable11 and 9 in styleable71.
   */
  public final static int[] styleable43 = {
          0x7f0401ce
  };
  /**
   * Six ids. styleable44Index2 (value 2) selects 0x7f0401f7, and styleable44Index5 selects the
   * last, 0x7f04047e.
   */
  public final static int[] styleable44 = {
          0x7f040118, 0x7f0401ce, 0x7f0401f7, 0x7f04024d, 0x7f040476,
          0x7f04047e
  };
  public final static int[] styleable45 = {
          0x7f040094, 0x7f040095
  };
  /**
   * 17 ids, at positions 0 to 16. 0x7f040457 and 0x7f04045a sit at 13 and 14 here, but at 37 and
   * 38 in styleable26.
   */
  public final static int[] styleable46 = {
          0x0101000e, 0x7f040086, 0x7f040087, 0x7f0400a2, 0x7f0401ce,
          0x7f0401e2, 0x7f040203, 0x7f040204, 0x7f04024d, 0x7f04025a,
          0x7f04033b, 0x7f0403e9, 0x7f04040c, 0x7f040457, 0x7f04045a,
          0x7f040476, 0x7f040596
  };
  public final static int[] styleable47 = {
          0x7f040094
  };
  public final static int[] styleable48 = {
          0x7f040294, 0x7f0402f4
  };
  public final static int[] styleable49 = {
          0x7f040231, 0x7f040232, 0x7f040233, 0x7f040234, 0x7f040235,
          0x7f040236, 0x7f040237
  };
  public final static int[] styleable50 = {
          0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570,
          0x7f04022f, 0x7f040238, 0x7f040239, 0x7f04023a, 0x7f040592
  };
  public final static int[] styleable51 = {
          0x01010109, 0x01010200, 0x7f04023c
  };
  /**
   * Three ids. 0x010100d1 is position 2 here but position 1 of styleable53, which lacks
   * 0x010100d0.
   */
  public final static int[] styleable52 = {
          0x01010003, 0x010100d0, 0x010100d1
  };
  public final static int[] styleable53 = {
          0x01010003, 0x010100d1
  };
  public final static int[] styleable54 = {
          0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3,
          0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511,
          0x01010512, 0x01010513
  };
  public final static int[] styleable55 = {
          0x010101a5, 0x01010514
  };
  public final static int[] styleable56 = {
          0x7f040066, 0x7f04009f, 0x7f0400b4, 0x7f04016a, 0x7f040181,
          0x7f04026a, 0x7f04026b, 0x7f04026c, 0x7f04026e, 0x7f04038c,
          0x7f04041a, 0x7f040420, 0x7f04042a, 0x7f0405b0
  };
  /**
   * The same seven ids as styleable23 positions 13 to 19. Position k here matches position k + 13
   * there; for example, position 3 and styleable23Index16 both hold 0x7f04038f.
   */
  public final static int[] styleable57 = {
          0x7f04030e, 0x7f04030f, 0x7f040310, 0x7f04038f, 0x7f040391,
          0x7f040392, 0x7f040395
  };
  public final static int[] styleable58 = {
          0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323,
          0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328,
          0x010103fa, 0x01010440, 0x7f040183, 0x7f04023e, 0x7f040366,
          0x7f040368, 0x7f040587, 0x7f040589, 0x7f04058b
  };
  /**
   * 21 ids. The first 16 match styleable61 position for position. After that the arrays shift:
   * 0x7f0405b2 is position 16 here and position 17 in styleable61.
   */
  public final static int[] styleable59 = {
          0x0101031f, 0x01010322, 0x01010323, 0x01010324, 0x01010325,
          0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440,
          0x7f040183, 0x7f04023e, 0x7f040366, 0x7f040368, 0x7f040589,
          0x7f04058b, 0x7f0405b2, 0x7f0405b3, 0x7f0405b4, 0x7f0405b5,
          0x7f0405b6
  };
  public final static int[] styleable60 = {
          0x7f040183, 0x7f0401b8, 0x7f04023e, 0x7f04029e, 0x7f040368,
          0x7f0403a0, 0x7f0403a3, 0x7f0403a4, 0x7f0403a5, 0x7f0403a6,
          0x7f040486, 0x7f040589
  };
  /**
   * Also 21 ids, at positions 0 to 20. The id 0x7f0405b1 at position 16 is absent from
   * styleable59, which moves each later shared id one place relative to that array.
   */
  public final static int[] styleable61 = {
          0x0101031f, 0x01010322, 0x01010323, 0x01010324, 0x01010325,
          0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440,
          0x7f040183, 0x7f04023e, 0x7f040366, 0x7f040368, 0x7f040589,
          0x7f04058b, 0x7f0405b1, 0x7f0405b2, 0x7f0405b3, 0x7f0405b4,
          0x7f0405b5
  };
  public final static int[] styleable62 = {
          0x7f04023e, 0x7f040368, 0x7f040369, 0x7f04036a, 0x7f040381,
          0x7f040383, 0x7f040384, 0x7f04058e, 0x7f04058f, 0x7f040590,
          0x7f0405a4, 0x7f0405a5, 0x7f0405a6
  };
  public final static int[] styleable63 = {
          0x010100c4, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8,
          0x010100f9, 0x010100fa, 0x010103b5, 0x010103b6, 0x7f040091,
          0x7f040092, 0x7f040093, 0x7f0400d7, 0x7f040156, 0x7f040157,
          0x7f040243, 0x7f0402b0, 0x7f0402b1, 0x7f0402b2, 0x7f0402b3,
          0x7f0402b4, 0x7f0402b5, 0x7f0402b6, 0x7f0402b7, 0x7f0402b8,
          0x7f0402b9, 0x7f0402ba, 0x7f0402bb, 0x7f0402bc, 0x7f0402bd,
          0x7f0402be, 0x7f0402bf, 0x7f0402c0, 0x7f0402c1, 0x7f0402c2,
          0x7f0402c3, 0x7f0402c4, 0x7f0402c5, 0x7f0402c6, 0x7f0402c7,
          0x7f0402c8, 0x7f0402c9, 0x7f0402ca, 0x7f0402cb, 0x7f0402cc,
          0x7f0402cd, 0x7f0402ce, 0x7f0402cf, 0x7f0402d0, 0x7f0402d1,
          0x7f0402d3, 0x7f0402d4, 0x7f0402d5, 0x7f0402d6, 0x7f0402d7,
          0x7f0402d8, 0x7f0402d9, 0x7f0402da, 0x7f0402db, 0x7f0402dc,
          0x7f0402dd, 0x7f0402df, 0x7f0402e0, 0x7f0402e1, 0x7f0402e2,
          0x7f0402e3, 0x7f0402e4, 0x7f0402e5, 0x7f0402e6, 0x7f0402e7,
          0x7f0402ea, 0x7f0402ef, 0x7f04033a, 0x7f04033e, 0x7f040344,
          0x7f040348
  };
  public final static int[] styleable64 = {
          0x010100af, 0x010100c4, 0x01010126, 0x01010127, 0x01010128,
          0x7f0401ac, 0x7f0401b1, 0x7f04033f, 0x7f040475
  };
  public final static int[] styleable65 = {
          0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
  };
  public final static int[] styleable66 = {
          0x7f04026f, 0x7f040274
  };
  public final static int[] styleable67 = {
          0x010102ac, 0x010102ad
  };
  public final static int[] styleable68 = {
          0x7f04007f, 0x7f040080, 0x7f040081, 0x7f040082
  };
  public final static int[] styleable69 = {
          0x7f040311, 0x7f040312, 0x7f040313, 0x7f040314, 0x7f040315,
          0x7f040316
  };
  /**
   * Three ids, with constants for all three positions.
   */
  public final static int[] styleable70 = {
          0x01010220, 0x7f040480, 0x7f040481
  };
  /**
   * 21 ids, so the last valid position is 20. Its positions 1 to 4 repeat the first four ids of
   * styleable74, and position 17 holds 0x7f040457.
   */
  public final static int[] styleable71 = {
          0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba,
          0x010101e5, 0x7f040086, 0x7f040087, 0x7f040173, 0x7f0401ce,
          0x7f04025b, 0x7f04025d, 0x7f04025e, 0x7f04025f, 0x7f040262,
          0x7f040263, 0x7f04040c, 0x7f040457, 0x7f04045a, 0x7f0404be,
          0x7f0404bf
  };
  public final static int[] styleable72 = {
          0x7f0400dd, 0x7f040449, 0x7f040485
  };
  /**
   * Ten ids. Constants for positions 1 to 4 and 6 to 9 appear above.
   */
  public final static int[] styleable73 = {
          0x0101020d, 0x7f04018e, 0x7f04018f, 0x7f040190, 0x7f040191,
          0x7f04037d, 0x7f0403f7, 0x7f0405d1, 0x7f0405d2, 0x7f0405d3
  };
  public final static int[] styleable74 = {
          0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x7f040281,
          0x7f04028d, 0x7f04028e, 0x7f040295, 0x7f040296, 0x7f04029a
  };
  public final static int[] styleable75 = {
          0x010101e5, 0x7f0400c7, 0x7f0400df, 0x7f0400e1, 0x7f0400e2,
          0x7f0400e3, 0x7f0400e4, 0x7f04040c, 0x7f040457, 0x7f04045a,
          0x7f0404b8, 0x7f0404be, 0x7f0404bf
  };
  /**
   * Three ids, covered by styleable76Index0 to styleable76Index2. Positions 0 and 2 hold the same
   * ids as styleable78 positions 0 and 1.
   */
  public final static int[] styleable76 = {
          0x7f0400c2, 0x7f0400d6, 0x7f040597
  };
  public final static int[] styleable77 = {
          0x7f0401ad, 0x7f0401af, 0x7f0401b0, 0x7f0401b2, 0x7f0402a6
  };
  public final static int[] styleable78 = {
          0x7f0400c2, 0x7f040597
  };
  /**
   * Two ids, 0x7f040457 and 0x7f04045a, which also end styleable23 at positions 20 and 21.
   */
  public final static int[] styleable79 = {
          0x7f040457, 0x7f04045a
  };
  /**
   * Three ids. Only position 0 differs from styleable81.
   */
  public final static int[] styleable80 = {
          0x010104b6, 0x0101057f, 0x7f0402f3
  };
  public final static int[] styleable81 = {
          0x01010034, 0x0101057f, 0x7f0402f3
  };
  public final static int[] styleable82 = {
          0x7f04010c, 0x7f04029f
  };
  /**
   * Five ids, at positions 0 to 4, each with its own constant in this class.
   */
  public final static int[] styleable83 = {
          0x7f04030a, 0x7f04030c, 0x7f040376, 0x7f0404c8, 0x7f040560
  };
  public final static int[] styleable84 = {
          0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df,
          0x010101e0
  };
  public final static int[] styleable85 = {
          0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194,
          0x010101de, 0x010101df, 0x010101e1, 0x010101e2, 0x010101e3,
          0x010101e4, 0x010101e5, 0x0101026f, 0x7f04000f, 0x7f040023,
          0x7f040025, 0x7f040065, 0x7f04015a, 0x7f040262, 0x7f040263,
          0x7f040380, 0x7f040473, 0x7f040578
  };
  public final static int[] styleable86 = {
          0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e, 0x0101012f,
          0x01010130, 0x01010131, 0x7f0403e7, 0x7f0404c0
  };
  public final static int[] styleable87 = {
          0x7f040349, 0x7f04034a, 0x7f04034b, 0x7f04034c, 0x7f04034d,
          0x7f04034e
  };
  public final static int[] styleable88 = {
          0x7f040068, 0x7f040069, 0x7f0401b8, 0x7f040365, 0x7f040367,
          0x7f0403a0, 0x7f0403f0, 0x7f0403f1, 0x7f0403f2, 0x7f040589
  };
  public final static int[] styleable89 = {
          0x7f040382, 0x7f040385
  };
  public final static int[] styleable90 = {
          0x7f04006c, 0x7f040182, 0x7f0402a8, 0x7f04034f, 0x7f040366,
          0x7f040477
  };
  public final static int[] styleable91 = {
          0x7f040192, 0x7f0402a9
  };
  public final static int[] styleable92 = {
          0x7f040502, 0x7f040503, 0x7f040504
  };
  public final static int[] styleable93 = {
          0x01010155, 0x01010159, 0x010101a5, 0x7f04030d, 0x7f040457
  };
  public final static int[] styleable94 = {
          0x7f040086, 0x7f0401ce, 0x7f04027f, 0x7f040280, 0x7f040285,
          0x7f040286, 0x7f04028a, 0x7f04028b, 0x7f04028c, 0x7f040298,
          0x7f040299, 0x7f04029a, 0x7f0402a4, 0x7f040340
  };
  public final static int[] styleable95 = {
          0x7f040246, 0x7f040288, 0x7f040341, 0x7f04038f, 0x7f040395
  };
  /**
   * 35 ids in seven full rows of five, so positions 0 to 34. 0x010100b3 at position 0 matches the
   * only id of styleable2.
   */
  public final static int[] styleable96 = {
          0x010100b3, 0x010100d4, 0x010100dd, 0x0101011f, 0x7f0400a5,
          0x7f0401af, 0x7f0401b0, 0x7f0401c3, 0x7f0401ce, 0x7f040246,
          0x7f040280, 0x7f040282, 0x7f040284, 0x7f040285, 0x7f040286,
          0x7f040287, 0x7f04028c, 0x7f04028d, 0x7f04028e, 0x7f04028f,
          0x7f040290, 0x7f040291, 0x7f040292, 0x7f040293, 0x7f040297,
          0x7f04029a, 0x7f04029b, 0x7f040340, 0x7f040457, 0x7f04045a,
          0x7f0404c1, 0x7f0404c2, 0x7f0404c3, 0x7f0404c4, 0x7f040579
  };
  public final static int[] styleable97 = {
          0x7f040109, 0x7f040501
  };
  public final static int[] styleable98 = {
          0x7f040073, 0x7f0401b5, 0x7f0401b6, 0x7f0401b7, 0x7f0402f2,
          0x7f040336, 0x7f04033d, 0x7f04036b, 0x7f04037b, 0x7f040387,
          0x7f040419, 0x7f0404a8, 0x7f0404a9, 0x7f0404aa, 0x7f0404ab,
          0x7f0404ac, 0x7f04057a, 0x7f04057b, 0x7f04057c
  };
  public final static int[] styleable99 = {
          0x01010176, 0x010102c9, 0x7f04038b
  };
  public final static int[] styleable100 = {
          0x7f0404b5
  };
  public final static int[] styleable101 = {
          0x010100dc, 0x0101031f, 0x7f0402d2, 0x7f040366, 0x7f0405a8
  };
  public final static int[] styleable102 = {
          0x7f04032d
  };
  public final static int[] styleable103 = {
          0x7f040346, 0x7f04059e
  };
  public final static int[] styleable104 = {
          0x7f04038e, 0x7f040394
  };
  public final static int[] styleable105 = {
          0x010100c4, 0x010100eb, 0x010100f1, 0x7f040208, 0x7f040209,
          0x7f04020a, 0x7f04020b, 0x7f04020c, 0x7f0402aa, 0x7f04040a,
          0x7f04049f, 0x7f0404ae
  };
  public final static int[] styleable106 = {
          0x7f04027a
  };
  public final static int[] styleable107 = {
          0x7f04009b
  };
  public final static int[] styleable108 = {
          0x010100da, 0x0101011f, 0x01010220, 0x01010264, 0x7f04010e,
          0x7f040151, 0x7f040196, 0x7f040242, 0x7f040264, 0x7f0402a7,
          0x7f0403f3, 0x7f0403f4, 0x7f040438, 0x7f040439, 0x7f0404c5,
          0x7f0404cf, 0x7f0405a9
  };
  /**
   * Ten ids, each position from 0 to 9 named by a styleable109 constant.
   */
  public final static int[] styleable109 = {
          0x7f04016e, 0x7f04016f, 0x7f040170, 0x7f040171, 0x7f040172,
          0x7f040174, 0x7f040175, 0x7f040176, 0x7f040177, 0x7f040178
  };
  public final static int[] styleable110 = {
          0x7f040161, 0x7f040162, 0x7f040163, 0x7f040164, 0x7f040165,
          0x7f040166, 0x7f040167, 0x7f040457, 0x7f04045a, 0x7f0404be,
          0x7f0404bf
  };
  public final static int[] styleable111 = {
          0x0101000e, 0x01010024, 0x01010146, 0x010102de, 0x010102df,
          0x7f040244, 0x7f040245, 0x7f0402a2, 0x7f0402a3, 0x7f04054d,
          0x7f04054e, 0x7f04054f, 0x7f040550, 0x7f040551, 0x7f040555,
          0x7f040556, 0x7f040557, 0x7f04055b, 0x7f04057f, 0x7f040580,
          0x7f040581, 0x7f040583
  };
  public final static int[] styleable112 = {
          0x7f04049b, 0x7f04049c, 0x7f04049d
  };
  /**
   * Eight ids, all covered by styleable113Index0 to styleable113Index7.
   */
  public final static int[] styleable113 = {
          0x0101011f, 0x7f040024, 0x7f04006a, 0x7f040083, 0x7f040086,
          0x7f040087, 0x7f0401ce, 0x7f040337
  };
  public final static int[] styleable114 = {
          0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f0403ca
  };
  public final static int[] styleable115 = {
          0x010100d0, 0x7f040158
  };
  /**
   * Identical in content and order to styleable8, so an index chosen for one selects the same id
   * in the other.
   */
  public final static int[] styleable116 = {
          0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c,
          0x0101030d
  };
  public final static int[] styleable117 = {
          0x01010199
  };
  public final static int[] styleable118 = {
          0x7f040197
  };
  public final static int[] styleable119 = {
          0x01010124, 0x01010125, 0x01010142, 0x7f040479, 0x7f0404a7,
          0x7f0404d6, 0x7f0404d7, 0x7f0404db, 0x7f040552, 0x7f040553,
          0x7f040554, 0x7f04057e, 0x7f040585, 0x7f040586
  };
  public final static int[] styleable120 = {
          0x7f040597
  };
  public final static int[] styleable121 = {
          0x01010002, 0x010100f2, 0x0101014f
  };
  public final static int[] styleable122 = {
          0x7f0404de, 0x7f0404e0, 0x7f0404e2, 0x7f0404e3, 0x7f0404e4,
          0x7f0404e5, 0x7f0404e6, 0x7f0404e7, 0x7f0404e8, 0x7f0404e9,
          0x7f0404ea, 0x7f0404eb, 0x7f0404ee, 0x7f0404ef, 0x7f0404f0,
          0x7f0404f1, 0x7f0404f2, 0x7f0404f3, 0x7f0404f4, 0x7f0404f5,
          0x7f0404f6, 0x7f0404f7, 0x7f0404fb, 0x7f0404fd, 0x7f0404ff,
          0x7f040500
  };
  /**
   * 16 ids, at positions 0 to 15. Positions 12 to 15 hold the same ids as the last four positions
   * of styleable17.
   */
  public final static int[] styleable123 = {
          0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a,
          0x0101009b, 0x01010161, 0x01010162, 0x01010163, 0x01010164,
          0x010103ac, 0x01010585, 0x7f040230, 0x7f040239, 0x7f040505,
          0x7f04053e
  };
  public final static int[] styleable124 = {
          0x7f040539
  };
  /**
   * 67 ids: thirteen rows of five and a row of two. So 0x7f0404ce, the last id, is position 13 × 5
   * + 1 = 66.
   */
  public final static int[] styleable125 = {
          0x0101000e, 0x0101009a, 0x0101011f, 0x0101013f, 0x01010150,
          0x01010157, 0x0101015a, 0x7f0400a9, 0x7f0400aa, 0x7f0400ab,
          0x7f0400ac, 0x7f0400ad, 0x7f0400ae, 0x7f0400af, 0x7f0400b0,
          0x7f0400b1, 0x7f0400b2, 0x7f0400b3, 0x7f04017b, 0x7f04017c,
          0x7f04017d, 0x7f04017e, 0x7f04017f, 0x7f040180, 0x7f0401da,
          0x7f0401db, 0x7f0401dc, 0x7f0401dd, 0x7f0401de, 0x7f0401df,
          0x7f0401e5, 0x7f0401e6, 0x7f0401e7, 0x7f0401e8, 0x7f0401e9,
          0x7f0401ea, 0x7f0401eb, 0x7f0401ee, 0x7f040248, 0x7f040249,
          0x7f04024a, 0x7f04024b, 0x7f040252, 0x7f040253, 0x7f040254,
          0x7f040255, 0x7f04039b, 0x7f04039c, 0x7f04039d, 0x7f04039e,
          0x7f04039f, 0x7f0403c0, 0x7f0403c1, 0x7f0403c2, 0x7f0403d7,
          0x7f0403d8, 0x7f0403d9, 0x7f040457, 0x7f04045a, 0x7f0404b0,
          0x7f0404b1, 0x7f0404b2, 0x7f0404b3, 0x7f0404b4, 0x7f0404cc,
          0x7f0404cd, 0x7f0404ce
  };
  /**
   * Three ids, with constants for positions 0, 1 and 2.
   */
  public final static int[] styleable126 = {
          0x01010034, 0x7f0401e0, 0x7f0401e1
  };
  /**
   * 30 ids in six rows of five. 0x7f04015b is position 5 here but position 3 of styleable1.
   */
  public final static int[] styleable127 = {
          0x010100af, 0x01010140, 0x7f0400bc, 0x7f040116, 0x7f040117,
          0x7f04015b, 0x7f04015c, 0x7f04015d, 0x7f04015e, 0x7f04015f,
          0x7f040160, 0x7f040309, 0x7f04030b, 0x7f040338, 0x7f040340,
          0x7f040374, 0x7f040375, 0x7f0403ca, 0x7f0404c7, 0x7f0404c9,
          0x7f0404ca, 0x7f04055f, 0x7f040563, 0x7f040564, 0x7f040565,
          0x7f040566, 0x7f040567, 0x7f040568, 0x7f04056a, 0x7f04056b
  };
  public final static int[] styleable128 = {
          0x01010034, 0x01010098, 0x010100d5, 0x010100f6, 0x0101013f,
          0x01010140, 0x0101014f, 0x7f040086
  };
  /**
   * Twelve ids, at positions 0 to 11. 0x01010320 is position 0 here but position 1 of styleable58.
   */
  public final static int[] styleable129 = {
          0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324,
          0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa,
          0x01010440, 0x7f040587
  };
  public final static int[] styleable130 = {
          0x010100d0, 0x7f04007a, 0x7f040154, 0x7f040155, 0x7f0401c8,
          0x7f0402a9, 0x7f040363, 0x7f0403a0, 0x7f0404af, 0x7f040588,
          0x7f04058a
  };
  public final static int[] styleable131 = {
          0x7f040158, 0x7f040402, 0x7f040403, 0x7f040404, 0x7f040405
  };
  public final static int[] styleable132 = {
          0x01010000, 0x010100da, 0x7f040390, 0x7f040393, 0x7f04054a
  };
  /**
   * Three ids. 0x7f040086 and 0x7f040087 are positions 1 and 2 here but 4 and 5 of styleable113.
   */
  public final static int[] styleable133 = {
          0x010100d4, 0x7f040086, 0x7f040087
  };
  /**
   * A single id, 0x010100c4, which is position 1 of styleable64 but position 0 of styleable35,
   * styleable36 and styleable38.
   */
  public final static int[] styleable134 = {
          0x010100c4
  };
  /**
   * Three ids. 0x010100f2 is position 1 here, as in styleable121, but position 0 of styleable7.
   */
  public final static int[] styleable135 = {
          0x010100d0, 0x010100f2, 0x010100f3
  };
}
