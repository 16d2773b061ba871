/*
 * Maps each ItemType ordinal to a fixed case number from 1 to 5, so a switch over ItemType can
 * branch on these numbers. For example, the slot at PARAGRAPH's ordinal holds 3.
 */
package app.content;

import ir.galvolia.basirat.data.model.ItemType;

public abstract class ItemTypeSwitchMap {

    public static final int[] $SwitchMap$ir$galvolia$basirat$data$model$ItemType;

    static {
        int[] arr = new int[ItemType.values().length];
        // Each store sits in its own try, so a constant missing from ItemType at run time leaves
        // its slot at 0 and does not fail the class initializer.
        try {
            arr[ItemType.TITLE_H1.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            arr[ItemType.TITLE_H2.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            arr[ItemType.PARAGRAPH.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            arr[ItemType.IMAGE.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            arr[ItemType.AUDIO.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$ir$galvolia$basirat$data$model$ItemType = arr;
    }
}
