/*
 * Label paired with an enabled flag. The two-string constructor keeps only the label, and enabled
 * stays false.
 */
package app.flags;

public final class NamedFlag {
  public boolean enabled;
  public final String label;

  public NamedFlag(String label, String unused) {
      this.label = label;
  }

  public NamedFlag(boolean enabled, String label) {
      this.enabled = enabled;
      this.label = label;
  }
}
