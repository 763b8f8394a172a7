/*
 * Gives each Android view id from the generated R.id class a named int constant, grouped by
 * letter: one upper-case group and one lower-case group for each of the 26 letters. Each group
 * starts with a single button id, from the btnCharUp_ or btnCharDown_ family. It is followed by
 * text-field ids from the editText_ family, where the field ending in 0 takes the editText id with
 * no digit and the numbered fields take the editText id with the same digit. The class has no
 * methods and no changing state, so callers read the constants directly and no call order matters.
 */
package app.ids;

import com.pb.editorial.R;

/**
 * Declares 417 constants in total. The upper-case half has 208, eight per letter. The lower-case
 * half has 209, because its a group carries one field more than every other group.
 */
public final class MainResourceIds {
    /**
     * The upper-case A group is made of idUpperA, which holds the btnCharUp_A button id, and seven
     * text-field ids, idUpperA0 to idUpperA6. Renaming a view id in a layout means editing the
     * R.id reference on the matching line here, while the constant name can stay as it is.
     */
    public static final int idUpperA = R.id.btnCharUp_A;
    /**
     * Suffix 0 maps to the id with no digit, editText_A. The numbered fields 1 to 6 then pair
     * one-to-one with editText_A1 to editText_A6, so idUpperA3 reads editText_A3.
     */
    public static final int idUpperA0 = R.id.editText_A;
    /**
     * The digit in the constant name is copied straight into the R.id name. Six is the highest
     * numbered suffix any upper-case group uses.
     */
    public static final int idUpperA1 = R.id.editText_A1;
    public static final int idUpperA2 = R.id.editText_A2;
    public static final int idUpperA3 = R.id.editText_A3;
    public static final int idUpperA4 = R.id.editText_A4;
    public static final int idUpperA5 = R.id.editText_A5;
    public static final int idUpperA6 = R.id.editText_A6;
    /**
     * The same eight-field pattern repeats for B. idUpperB holds btnCharUp_B, and idUpperB0 to
     * idUpperB6 hold editText_B and editText_B1 to editText_B6, in that order.
     */
    public static final int idUpperB = R.id.btnCharUp_B;
    /**
     * As in the A group, suffix 0 gives the bare editText_B. A caller choosing a field by its
     * suffix digit therefore gets the undigited id for 0 and the digited id for 1 to 6.
     */
    public static final int idUpperB0 = R.id.editText_B;
    public static final int idUpperB1 = R.id.editText_B1;
    public static final int idUpperB2 = R.id.editText_B2;
    public static final int idUpperB3 = R.id.editText_B3;
    public static final int idUpperB4 = R.id.editText_B4;
    public static final int idUpperB5 = R.id.editText_B5;
    public static final int idUpperB6 = R.id.editText_B6;
    /**
     * Being static final, every field here is set once when the class is initialised and can never
     * be reassigned afterwards. If the R.id fields they read are compile-time constants, Java
     * copies the values into each class that reads these fields at compile time. Such callers then
     * see a changed id only after they are recompiled themselves.
     */
    public static final int idUpperC = R.id.btnCharUp_C;
    public static final int idUpperC0 = R.id.editText_C;
    public static final int idUpperC1 = R.id.editText_C1;
    public static final int idUpperC2 = R.id.editText_C2;
    public static final int idUpperC3 = R.id.editText_C3;
    public static final int idUpperC4 = R.id.editText_C4;
    public static final int idUpperC5 = R.id.editText_C5;
    public static final int idUpperC6 = R.id.editText_C6;
    /**
     * Each upper-case letter takes exactly eight consecutive declarations, so letter number n
     * starts at declaration (n-1)*8+1. D is the fourth letter, so its group covers declarations 25
     * to 32 of the upper-case half.
     */
    public static final int idUpperD = R.id.btnCharUp_D;
    public static final int idUpperD0 = R.id.editText_D;
    public static final int idUpperD1 = R.id.editText_D1;
    public static final int idUpperD2 = R.id.editText_D2;
    public static final int idUpperD3 = R.id.editText_D3;
    public static final int idUpperD4 = R.id.editText_D4;
    public static final int idUpperD5 = R.id.editText_D5;
    public static final int idUpperD6 = R.id.editText_D6;
    /**
     * No constant is derived from another; each one reads its own R.id field. Reordering or
     * removing a group therefore changes only the fields that group declares.
     */
    public static final int idUpperE = R.id.btnCharUp_E;
    public static final int idUpperE0 = R.id.editText_E;
    public static final int idUpperE1 = R.id.editText_E1;
    public static final int idUpperE2 = R.id.editText_E2;
    public static final int idUpperE3 = R.id.editText_E3;
    public static final int idUpperE4 = R.id.editText_E4;
    public static final int idUpperE5 = R.id.editText_E5;
    public static final int idUpperE6 = R.id.editText_E6;
    /**
     * idUpperF and idUpperF0 differ only by the trailing 0 in their names. The first comes from
     * the btnCharUp_ family and the second from the editText_ family, so they hold values from
     * different R.id entries.
     */
    public static final int idUpperF = R.id.btnCharUp_F;
    public static final int idUpperF0 = R.id.editText_F;
    public static final int idUpperF1 = R.id.editText_F1;
    public static final int idUpperF2 = R.id.editText_F2;
    public static final int idUpperF3 = R.id.editText_F3;
    public static final int idUpperF4 = R.id.editText_F4;
    public static final int idUpperF5 = R.id.editText_F5;
    public static final int idUpperF6 = R.id.editText_F6;
    /**
     * Each upper-case letter has one button id and seven text-field ids, G0 to G6 here. That
     * one-to-seven split holds for every letter from A to Z.
     */
    public static final int idUpperG = R.id.btnCharUp_G;
    public static final int idUpperG0 = R.id.editText_G;
    public static final int idUpperG1 = R.id.editText_G1;
    public static final int idUpperG2 = R.id.editText_G2;
    public static final int idUpperG3 = R.id.editText_G3;
    public static final int idUpperG4 = R.id.editText_G4;
    public static final int idUpperG5 = R.id.editText_G5;
    public static final int idUpperG6 = R.id.editText_G6;
    /**
     * H is the eighth letter, so its group is declarations 57 to 64, following the seven groups of
     * eight before it.
     */
    public static final int idUpperH = R.id.btnCharUp_H;
    public static final int idUpperH0 = R.id.editText_H;
    public static final int idUpperH1 = R.id.editText_H1;
    public static final int idUpperH2 = R.id.editText_H2;
    public static final int idUpperH3 = R.id.editText_H3;
    public static final int idUpperH4 = R.id.editText_H4;
    public static final int idUpperH5 = R.id.editText_H5;
    public static final int idUpperH6 = R.id.editText_H6;
    /**
     * Across the whole upper-case half, the letter in each R.id name is the same capital as in the
     * constant name. For example, idUpperI0 reads editText_I.
     */
    public static final int idUpperI = R.id.btnCharUp_I;
    public static final int idUpperI0 = R.id.editText_I;
    public static final int idUpperI1 = R.id.editText_I1;
    public static final int idUpperI2 = R.id.editText_I2;
    public static final int idUpperI3 = R.id.editText_I3;
    public static final int idUpperI4 = R.id.editText_I4;
    public static final int idUpperI5 = R.id.editText_I5;
    public static final int idUpperI6 = R.id.editText_I6;
    /**
     * J follows the shared layout: the button id first, then the undigited text id, then text ids
     * 1 to 6.
     */
    public static final int idUpperJ = R.id.btnCharUp_J;
    public static final int idUpperJ0 = R.id.editText_J;
    public static final int idUpperJ1 = R.id.editText_J1;
    public static final int idUpperJ2 = R.id.editText_J2;
    public static final int idUpperJ3 = R.id.editText_J3;
    public static final int idUpperJ4 = R.id.editText_J4;
    public static final int idUpperJ5 = R.id.editText_J5;
    public static final int idUpperJ6 = R.id.editText_J6;
    public static final int idUpperK = R.id.btnCharUp_K;
    public static final int idUpperK0 = R.id.editText_K;
    public static final int idUpperK1 = R.id.editText_K1;
    public static final int idUpperK2 = R.id.editText_K2;
    public static final int idUpperK3 = R.id.editText_K3;
    public static final int idUpperK4 = R.id.editText_K4;
    public static final int idUpperK5 = R.id.editText_K5;
    public static final int idUpperK6 = R.id.editText_K6;
    public static final int idUpperL = R.id.btnCharUp_L;
    public static final int idUpperL0 = R.id.editText_L;
    public static final int idUpperL1 = R.id.editText_L1;
    public static final int idUpperL2 = R.id.editText_L2;
    public static final int idUpperL3 = R.id.editText_L3;
    public static final int idUpperL4 = R.id.editText_L4;
    public static final int idUpperL5 = R.id.editText_L5;
    public static final int idUpperL6 = R.id.editText_L6;
    /**
     * M, the 13th letter, covers declarations 97 to 104 of the 208 upper-case constants, which is
     * the second half's first group boundary past the midpoint at 104.
     */
    public static final int idUpperM = R.id.btnCharUp_M;
    public static final int idUpperM0 = R.id.editText_M;
    public static final int idUpperM1 = R.id.editText_M1;
    public static final int idUpperM2 = R.id.editText_M2;
    public static final int idUpperM3 = R.id.editText_M3;
    public static final int idUpperM4 = R.id.editText_M4;
    public static final int idUpperM5 = R.id.editText_M5;
    public static final int idUpperM6 = R.id.editText_M6;
    public static final int idUpperN = R.id.btnCharUp_N;
    public static final int idUpperN0 = R.id.editText_N;
    public static final int idUpperN1 = R.id.editText_N1;
    public static final int idUpperN2 = R.id.editText_N2;
    public static final int idUpperN3 = R.id.editText_N3;
    public static final int idUpperN4 = R.id.editText_N4;
    public static final int idUpperN5 = R.id.editText_N5;
    public static final int idUpperN6 = R.id.editText_N6;
    public static final int idUpperO = R.id.btnCharUp_O;
    public static final int idUpperO0 = R.id.editText_O;
    public static final int idUpperO1 = R.id.editText_O1;
    public static final int idUpperO2 = R.id.editText_O2;
    public static final int idUpperO3 = R.id.editText_O3;
    public static final int idUpperO4 = R.id.editText_O4;
    public static final int idUpperO5 = R.id.editText_O5;
    public static final int idUpperO6 = R.id.editText_O6;
    public static final int idUpperP = R.id.btnCharUp_P;
    public static final int idUpperP0 = R.id.editText_P;
    public static final int idUpperP1 = R.id.editText_P1;
    public static final int idUpperP2 = R.id.editText_P2;
    public static final int idUpperP3 = R.id.editText_P3;
    public static final int idUpperP4 = R.id.editText_P4;
    public static final int idUpperP5 = R.id.editText_P5;
    public static final int idUpperP6 = R.id.editText_P6;
    /**
     * Q starts at declaration 129, because 16 full groups of eight come before it.
     */
    public static final int idUpperQ = R.id.btnCharUp_Q;
    public static final int idUpperQ0 = R.id.editText_Q;
    public static final int idUpperQ1 = R.id.editText_Q1;
    public static final int idUpperQ2 = R.id.editText_Q2;
    public static final int idUpperQ3 = R.id.editText_Q3;
    public static final int idUpperQ4 = R.id.editText_Q4;
    public static final int idUpperQ5 = R.id.editText_Q5;
    public static final int idUpperQ6 = R.id.editText_Q6;
    public static final int idUpperR = R.id.btnCharUp_R;
    public static final int idUpperR0 = R.id.editText_R;
    public static final int idUpperR1 = R.id.editText_R1;
    public static final int idUpperR2 = R.id.editText_R2;
    public static final int idUpperR3 = R.id.editText_R3;
    public static final int idUpperR4 = R.id.editText_R4;
    public static final int idUpperR5 = R.id.editText_R5;
    public static final int idUpperR6 = R.id.editText_R6;
    public static final int idUpperS = R.id.btnCharUp_S;
    public static final int idUpperS0 = R.id.editText_S;
    public static final int idUpperS1 = R.id.editText_S1;
    public static final int idUpperS2 = R.id.editText_S2;
    public static final int idUpperS3 = R.id.editText_S3;
    public static final int idUpperS4 = R.id.editText_S4;
    public static final int idUpperS5 = R.id.editText_S5;
    public static final int idUpperS6 = R.id.editText_S6;
    public static final int idUpperT = R.id.btnCharUp_T;
    public static final int idUpperT0 = R.id.editText_T;
    public static final int idUpperT1 = R.id.editText_T1;
    public static final int idUpperT2 = R.id.editText_T2;
    public static final int idUpperT3 = R.id.editText_T3;
    public static final int idUpperT4 = R.id.editText_T4;
    public static final int idUpperT5 = R.id.editText_T5;
    public static final int idUpperT6 = R.id.editText_T6;
    /**
     * U keeps the same mapping: idUpperU is btnCharUp_U, and the text ids run editText_U, then
     * editText_U1 to editText_U6.
     */
    public static final int idUpperU = R.id.btnCharUp_U;
    public static final int idUpperU0 = R.id.editText_U;
    public static final int idUpperU1 = R.id.editText_U1;
    public static final int idUpperU2 = R.id.editText_U2;
    public static final int idUpperU3 = R.id.editText_U3;
    public static final int idUpperU4 = R.id.editText_U4;
    public static final int idUpperU5 = R.id.editText_U5;
    public static final int idUpperU6 = R.id.editText_U6;
    public static final int idUpperV = R.id.btnCharUp_V;
    public static final int idUpperV0 = R.id.editText_V;
    public static final int idUpperV1 = R.id.editText_V1;
    public static final int idUpperV2 = R.id.editText_V2;
    public static final int idUpperV3 = R.id.editText_V3;
    public static final int idUpperV4 = R.id.editText_V4;
    public static final int idUpperV5 = R.id.editText_V5;
    public static final int idUpperV6 = R.id.editText_V6;
    public static final int idUpperW = R.id.btnCharUp_W;
    public static final int idUpperW0 = R.id.editText_W;
    public static final int idUpperW1 = R.id.editText_W1;
    public static final int idUpperW2 = R.id.editText_W2;
    public static final int idUpperW3 = R.id.editText_W3;
    public static final int idUpperW4 = R.id.editText_W4;
    public static final int idUpperW5 = R.id.editText_W5;
    public static final int idUpperW6 = R.id.editText_W6;
    /**
     * X is the 24th letter, so its group covers declarations 185 to 192, which is 23 groups of
     * eight plus one up to 24 groups of eight.
     */
    public static final int idUpperX = R.id.btnCharUp_X;
    public static final int idUpperX0 = R.id.editText_X;
    public static final int idUpperX1 = R.id.editText_X1;
    public static final int idUpperX2 = R.id.editText_X2;
    public static final int idUpperX3 = R.id.editText_X3;
    public static final int idUpperX4 = R.id.editText_X4;
    public static final int idUpperX5 = R.id.editText_X5;
    public static final int idUpperX6 = R.id.editText_X6;
    public static final int idUpperY = R.id.btnCharUp_Y;
    public static final int idUpperY0 = R.id.editText_Y;
    public static final int idUpperY1 = R.id.editText_Y1;
    public static final int idUpperY2 = R.id.editText_Y2;
    public static final int idUpperY3 = R.id.editText_Y3;
    public static final int idUpperY4 = R.id.editText_Y4;
    public static final int idUpperY5 = R.id.editText_Y5;
    public static final int idUpperY6 = R.id.editText_Y6;
    /**
     * Z closes the upper-case half. Its group covers declarations 201 to 208, and 26 letters times
     * eight fields gives exactly 208.
     */
    public static final int idUpperZ = R.id.btnCharUp_Z;
    public static final int idUpperZ0 = R.id.editText_Z;
    public static final int idUpperZ1 = R.id.editText_Z1;
    public static final int idUpperZ2 = R.id.editText_Z2;
    public static final int idUpperZ3 = R.id.editText_Z3;
    public static final int idUpperZ4 = R.id.editText_Z4;
    public static final int idUpperZ5 = R.id.editText_Z5;
    /**
     * idUpperZ6 is the 208th and last upper-case constant. The lower-case half below starts a
     * fresh count of its own.
     */
    public static final int idUpperZ6 = R.id.editText_Z6;



    /**
     * Lower-case groups keep a capital letter in the constant name and the button id, here
     * btnCharDown_A, but use a lower-case letter in the editText ids. idLowerA0 therefore maps to
     * editText_a, not editText_A. Swapping the case while editing points a field at a different
     * resource name, one that belongs to the upper-case half.
     */
    public static final int idLowerA = R.id.btnCharDown_A;
    /**
     * The 0 convention carries over from the upper-case half: suffix 0 takes editText_a with no
     * digit.
     */
    public static final int idLowerA0 = R.id.editText_a;
    public static final int idLowerA1 = R.id.editText_a1;
    public static final int idLowerA2 = R.id.editText_a2;
    public static final int idLowerA3 = R.id.editText_a3;
    public static final int idLowerA4 = R.id.editText_a4;
    public static final int idLowerA5 = R.id.editText_a5;
    public static final int idLowerA6 = R.id.editText_a6;
    /**
     * Only the lower-case a group goes on to a seventh numbered field, giving it nine constants
     * where every other group has eight. This shifts every later lower-case group by one
     * declaration, so idLowerB is the 10th lower-case constant, not the 9th.
     */
    public static final int idLowerA7 = R.id.editText_a7;
    /**
     * From b onwards the lower-case groups return to eight fields, ending at suffix 6. The b group
     * spans declarations 10 to 17 of the lower-case half.
     */
    public static final int idLowerB = R.id.btnCharDown_B;
    public static final int idLowerB0 = R.id.editText_b;
    public static final int idLowerB1 = R.id.editText_b1;
    public static final int idLowerB2 = R.id.editText_b2;
    public static final int idLowerB3 = R.id.editText_b3;
    public static final int idLowerB4 = R.id.editText_b4;
    public static final int idLowerB5 = R.id.editText_b5;
    public static final int idLowerB6 = R.id.editText_b6;
    /**
     * The button id keeps the capital letter (btnCharDown_C) while the text ids use lower case
     * (editText_c). Both spellings must be kept exactly as they are when ids are renamed.
     */
    public static final int idLowerC = R.id.btnCharDown_C;
    public static final int idLowerC0 = R.id.editText_c;
    public static final int idLowerC1 = R.id.editText_c1;
    public static final int idLowerC2 = R.id.editText_c2;
    public static final int idLowerC3 = R.id.editText_c3;
    public static final int idLowerC4 = R.id.editText_c4;
    public static final int idLowerC5 = R.id.editText_c5;
    public static final int idLowerC6 = R.id.editText_c6;
    public static final int idLowerD = R.id.btnCharDown_D;
    public static final int idLowerD0 = R.id.editText_d;
    public static final int idLowerD1 = R.id.editText_d1;
    public static final int idLowerD2 = R.id.editText_d2;
    public static final int idLowerD3 = R.id.editText_d3;
    public static final int idLowerD4 = R.id.editText_d4;
    public static final int idLowerD5 = R.id.editText_d5;
    public static final int idLowerD6 = R.id.editText_d6;
    /**
     * The e group follows the same shape: one btnCharDown_E button id, then editText_e and
     * editText_e1 to editText_e6.
     */
    public static final int idLowerE = R.id.btnCharDown_E;
    public static final int idLowerE0 = R.id.editText_e;
    public static final int idLowerE1 = R.id.editText_e1;
    public static final int idLowerE2 = R.id.editText_e2;
    public static final int idLowerE3 = R.id.editText_e3;
    public static final int idLowerE4 = R.id.editText_e4;
    public static final int idLowerE5 = R.id.editText_e5;
    public static final int idLowerE6 = R.id.editText_e6;
    public static final int idLowerF = R.id.btnCharDown_F;
    public static final int idLowerF0 = R.id.editText_f;
    public static final int idLowerF1 = R.id.editText_f1;
    public static final int idLowerF2 = R.id.editText_f2;
    public static final int idLowerF3 = R.id.editText_f3;
    public static final int idLowerF4 = R.id.editText_f4;
    public static final int idLowerF5 = R.id.editText_f5;
    public static final int idLowerF6 = R.id.editText_f6;
    public static final int idLowerG = R.id.btnCharDown_G;
    public static final int idLowerG0 = R.id.editText_g;
    public static final int idLowerG1 = R.id.editText_g1;
    public static final int idLowerG2 = R.id.editText_g2;
    public static final int idLowerG3 = R.id.editText_g3;
    public static final int idLowerG4 = R.id.editText_g4;
    public static final int idLowerG5 = R.id.editText_g5;
    public static final int idLowerG6 = R.id.editText_g6;
    public static final int idLowerH = R.id.btnCharDown_H;
    public static final int idLowerH0 = R.id.editText_h;
    public static final int idLowerH1 = R.id.editText_h1;
    public static final int idLowerH2 = R.id.editText_h2;
    public static final int idLowerH3 = R.id.editText_h3;
    public static final int idLowerH4 = R.id.editText_h4;
    public static final int idLowerH5 = R.id.editText_h5;
    public static final int idLowerH6 = R.id.editText_h6;
    /**
     * Lower-case letter n from b onwards starts at declaration 8n-6, because the a group adds one
     * to the eight-per-letter count. For i, n is 9, so it starts at 66 and ends at 73.
     */
    public static final int idLowerI = R.id.btnCharDown_I;
    public static final int idLowerI0 = R.id.editText_i;
    public static final int idLowerI1 = R.id.editText_i1;
    public static final int idLowerI2 = R.id.editText_i2;
    public static final int idLowerI3 = R.id.editText_i3;
    public static final int idLowerI4 = R.id.editText_i4;
    public static final int idLowerI5 = R.id.editText_i5;
    public static final int idLowerI6 = R.id.editText_i6;
    public static final int idLowerJ = R.id.btnCharDown_J;
    public static final int idLowerJ0 = R.id.editText_j;
    public static final int idLowerJ1 = R.id.editText_j1;
    public static final int idLowerJ2 = R.id.editText_j2;
    public static final int idLowerJ3 = R.id.editText_j3;
    public static final int idLowerJ4 = R.id.editText_j4;
    public static final int idLowerJ5 = R.id.editText_j5;
    public static final int idLowerJ6 = R.id.editText_j6;
    public static final int idLowerK = R.id.btnCharDown_K;
    public static final int idLowerK0 = R.id.editText_k;
    public static final int idLowerK1 = R.id.editText_k1;
    public static final int idLowerK2 = R.id.editText_k2;
    public static final int idLowerK3 = R.id.editText_k3;
    public static final int idLowerK4 = R.id.editText_k4;
    public static final int idLowerK5 = R.id.editText_k5;
    public static final int idLowerK6 = R.id.editText_k6;
    public static final int idLowerL = R.id.btnCharDown_L;
    public static final int idLowerL0 = R.id.editText_l;
    public static final int idLowerL1 = R.id.editText_l1;
    public static final int idLowerL2 = R.id.editText_l2;
    public static final int idLowerL3 = R.id.editText_l3;
    public static final int idLowerL4 = R.id.editText_l4;
    public static final int idLowerL5 = R.id.editText_l5;
    public static final int idLowerL6 = R.id.editText_l6;
    /**
     * The m group covers declarations 98 to 105. Nine fields for a plus eleven groups of eight for
     * b to l gives 97 declarations before it.
     */
    public static final int idLowerM = R.id.btnCharDown_M;
    public static final int idLowerM0 = R.id.editText_m;
    public static final int idLowerM1 = R.id.editText_m1;
    public static final int idLowerM2 = R.id.editText_m2;
    public static final int idLowerM3 = R.id.editText_m3;
    public static final int idLowerM4 = R.id.editText_m4;
    public static final int idLowerM5 = R.id.editText_m5;
    public static final int idLowerM6 = R.id.editText_m6;
    public static final int idLowerN = R.id.btnCharDown_N;
    public static final int idLowerN0 = R.id.editText_n;
    public static final int idLowerN1 = R.id.editText_n1;
    public static final int idLowerN2 = R.id.editText_n2;
    public static final int idLowerN3 = R.id.editText_n3;
    public static final int idLowerN4 = R.id.editText_n4;
    public static final int idLowerN5 = R.id.editText_n5;
    public static final int idLowerN6 = R.id.editText_n6;
    public static final int idLowerO = R.id.btnCharDown_O;
    public static final int idLowerO0 = R.id.editText_o;
    public static final int idLowerO1 = R.id.editText_o1;
    public static final int idLowerO2 = R.id.editText_o2;
    public static final int idLowerO3 = R.id.editText_o3;
    public static final int idLowerO4 = R.id.editText_o4;
    public static final int idLowerO5 = R.id.editText_o5;
    public static final int idLowerO6 = R.id.editText_o6;
    public static final int idLowerP = R.id.btnCharDown_P;
    public static final int idLowerP0 = R.id.editText_p;
    public static final int idLowerP1 = R.id.editText_p1;
    public static final int idLowerP2 = R.id.editText_p2;
    public static final int idLowerP3 = R.id.editText_p3;
    public static final int idLowerP4 = R.id.editText_p4;
    public static final int idLowerP5 = R.id.editText_p5;
    public static final int idLowerP6 = R.id.editText_p6;
    /**
     * The q group starts at 8*17-6 = 130 and ends at 137, one place later than the upper-case Q
     * group's 129 to 136.
     */
    public static final int idLowerQ = R.id.btnCharDown_Q;
    public static final int idLowerQ0 = R.id.editText_q;
    public static final int idLowerQ1 = R.id.editText_q1;
    public static final int idLowerQ2 = R.id.editText_q2;
    public static final int idLowerQ3 = R.id.editText_q3;
    public static final int idLowerQ4 = R.id.editText_q4;
    public static final int idLowerQ5 = R.id.editText_q5;
    public static final int idLowerQ6 = R.id.editText_q6;
    public static final int idLowerR = R.id.btnCharDown_R;
    public static final int idLowerR0 = R.id.editText_r;
    public static final int idLowerR1 = R.id.editText_r1;
    public static final int idLowerR2 = R.id.editText_r2;
    public static final int idLowerR3 = R.id.editText_r3;
    public static final int idLowerR4 = R.id.editText_r4;
    public static final int idLowerR5 = R.id.editText_r5;
    public static final int idLowerR6 = R.id.editText_r6;
    public static final int idLowerS = R.id.btnCharDown_S;
    public static final int idLowerS0 = R.id.editText_s;
    public static final int idLowerS1 = R.id.editText_s1;
    public static final int idLowerS2 = R.id.editText_s2;
    public static final int idLowerS3 = R.id.editText_s3;
    public static final int idLowerS4 = R.id.editText_s4;
    public static final int idLowerS5 = R.id.editText_s5;
    public static final int idLowerS6 = R.id.editText_s6;
    public static final int idLowerT = R.id.btnCharDown_T;
    public static final int idLowerT0 = R.id.editText_t;
    public static final int idLowerT1 = R.id.editText_t1;
    public static final int idLowerT2 = R.id.editText_t2;
    public static final int idLowerT3 = R.id.editText_t3;
    public static final int idLowerT4 = R.id.editText_t4;
    public static final int idLowerT5 = R.id.editText_t5;
    public static final int idLowerT6 = R.id.editText_t6;
    /**
     * The u group maps idLowerU to btnCharDown_U and idLowerU0 to idLowerU6 to editText_u and
     * editText_u1 to editText_u6.
     */
    public static final int idLowerU = R.id.btnCharDown_U;
    public static final int idLowerU0 = R.id.editText_u;
    public static final int idLowerU1 = R.id.editText_u1;
    public static final int idLowerU2 = R.id.editText_u2;
    public static final int idLowerU3 = R.id.editText_u3;
    public static final int idLowerU4 = R.id.editText_u4;
    public static final int idLowerU5 = R.id.editText_u5;
    public static final int idLowerU6 = R.id.editText_u6;
    public static final int idLowerV = R.id.btnCharDown_V;
    public static final int idLowerV0 = R.id.editText_v;
    public static final int idLowerV1 = R.id.editText_v1;
    public static final int idLowerV2 = R.id.editText_v2;
    public static final int idLowerV3 = R.id.editText_v3;
    public static final int idLowerV4 = R.id.editText_v4;
    public static final int idLowerV5 = R.id.editText_v5;
    public static final int idLowerV6 = R.id.editText_v6;
    public static final int idLowerW = R.id.btnCharDown_W;
    public static final int idLowerW0 = R.id.editText_w;
    public static final int idLowerW1 = R.id.editText_w1;
    public static final int idLowerW2 = R.id.editText_w2;
    public static final int idLowerW3 = R.id.editText_w3;
    public static final int idLowerW4 = R.id.editText_w4;
    public static final int idLowerW5 = R.id.editText_w5;
    public static final int idLowerW6 = R.id.editText_w6;
    public static final int idLowerX = R.id.btnCharDown_X;
    public static final int idLowerX0 = R.id.editText_x;
    public static final int idLowerX1 = R.id.editText_x1;
    public static final int idLowerX2 = R.id.editText_x2;
    public static final int idLowerX3 = R.id.editText_x3;
    public static final int idLowerX4 = R.id.editText_x4;
    public static final int idLowerX5 = R.id.editText_x5;
    public static final int idLowerX6 = R.id.editText_x6;
    public static final int idLowerY = R.id.btnCharDown_Y;
    public static final int idLowerY0 = R.id.editText_y;
    public static final int idLowerY1 = R.id.editText_y1;
    public static final int idLowerY2 = R.id.editText_y2;
    public static final int idLowerY3 = R.id.editText_y3;
    public static final int idLowerY4 = R.id.editText_y4;
    public static final int idLowerY5 = R.id.editText_y5;
    public static final int idLowerY6 = R.id.editText_y6;
    /**
     * The last lower-case group covers declarations 202 to 209. The total of 209 comes from 26
     * groups of eight plus the one extra a field.
     */
    public static final int idLowerZ = R.id.btnCharDown_Z;
    public static final int idLowerZ0 = R.id.editText_z;
    public static final int idLowerZ1 = R.id.editText_z1;
    public static final int idLowerZ2 = R.id.editText_z2;
    public static final int idLowerZ3 = R.id.editText_z3;
    public static final int idLowerZ4 = R.id.editText_z4;
    public static final int idLowerZ5 = R.id.editText_z5;
    /**
     * idLowerZ6 ends the class at 417 constants in total: 208 upper-case and 209 lower-case.
     */
    public static final int idLowerZ6 = R.id.editText_z6;
}
