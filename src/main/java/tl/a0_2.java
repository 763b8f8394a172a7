/*
 * Adds only a public no-argument constructor on top of z_2; b0_2 extends it.
 */
package tl;

class a0_2 extends z_2 {
    public a0_2() {
    }
}
