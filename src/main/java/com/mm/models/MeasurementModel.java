/*
 * Carries the key strings for one garment measurement record, covering shirt and trouser sizes,
 * style options and five optional slots. The fields are package-private and have no accessors, so
 * only code in this package can read them.
 */
package com.mm.models;

public class MeasurementModel {
    String Type = "",
            ShirtLength = "",
            Shoulder = "",
            Arm = "",
            Chest = "",
            Back = "",
            ChestLosing = "",
            Hip = "",
            HipLosing = "",
            BackLosing = "",
            BackLine = "",
            CrossBack = "",
            Bottom = "",
            Neck = "",
            PentLength = "",
            FootLosing = "",
            PentPocket = "",
            CollarType = "",
            PentWaist = "",
            Knee = "",
            Asan = "",
            Buttons = "",
            SideChaaks = "",
            Optional1 = "",
            Optional2 = "",
            Optional3 = "",
            Optional4 = "",
            Optional5 = "";


    /**
     * Replaces the empty-string defaults with camel-case keys, so a new instance never exposes the
     * empty values. The optional fields get keys spelled optinal1 to optinal5, which differ from
     * the field names, so lookups must use the stored strings.
     */
    public MeasurementModel() {
        Type = "type";
        ShirtLength = "shirtLength";
        Shoulder = "shoulder";
        Arm = "arm";
        Chest = "chest";
        Back = "back";
        ChestLosing = "chestLosing";
        Hip = "hip";
        HipLosing = "hipLosing";
        BackLosing = "backLosing";
        BackLine = "backLine";
        CrossBack = "crossBack";
        Bottom = "bottom";
        Neck = "neck";
        PentLength = "pentLength";
        FootLosing = "footLosing";
        PentPocket = "pentPocket";
        CollarType = "collarType";
        PentWaist = "pentWaist";
        Knee = "knee";
        Asan = "asan";
        Buttons = "buttons";
        SideChaaks = "sideChaaks";
        Optional1 = "optinal1";
        Optional2 = "optinal2";
        Optional3 = "optinal3";
        Optional4 = "optinal4";
        Optional5 = "optinal5";
    }

}
