/*
 * Holds one comparison row's texts and whether its two amounts use the highlight colour.
 */
package com.velreria.xtransfer.feature.remittance.main.compare_price;

public class PriceRow {
    public boolean highlighted;
    public String xtransferMoney;
    public String xtransferSymbol;
    public String text;
    public String bankMoney;
    public String bankSymbol;
}
