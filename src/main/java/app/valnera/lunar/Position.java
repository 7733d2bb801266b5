/*
 * Plain mutable pair of latitude and longitude, both zero until set.
 */
package app.valnera.lunar;

public class Position
{
    public double latitude;
    public double longitude;
}
