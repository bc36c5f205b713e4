/*
 * Stand-in data of the maker's cloud (used by CloudServer): the robot models on sale with their
 * modules, firmware and consumables, the fault texts, the FAQ entries, the agreement and the newest
 * app version.
 */
package com.renvazo.stubs.cloud;

import java.util.Arrays;
import java.util.List;

/**
 * Seed data of the cloud stand-in. Nothing here changes while it runs.
 */
final class CloudCatalogue {

    private CloudCatalogue() {
    }

    /** A firmware module of a model: the version robots leave the factory with and the newest. */
    static final class Soft {
        final String softId;
        final String softName;
        final String shippedVer;
        final String newestVer;
        final String isForce;
        final String updateDesc;

        Soft(String softId, String softName, String shippedVer, String newestVer, String isForce, String updateDesc) {
            this.softId = softId;
            this.softName = softName;
            this.shippedVer = shippedVer;
            this.newestVer = newestVer;
            this.isForce = isForce;
            this.updateDesc = updateDesc;
        }
    }

    /** A consumable of a model and the hours it lasts. */
    static final class Consumable {
        final String materialId;
        final String materialName;
        final int totalHours;

        Consumable(String materialId, String materialName, int totalHours) {
            this.materialId = materialId;
            this.materialName = materialName;
            this.totalHours = totalHours;
        }
    }

    /** A robot model. Module flags are "1" (has it) or "0". */
    static final class Model {
        final String robotId;
        final String robotModel;
        final String robotName;
        final String robotType;
        final String map;
        final String radar;
        final String fan;
        final String waterTank;
        final String voice;
        final String[] clearModes;
        final List<Soft> softs;
        final List<Consumable> consumables;

        Model(String robotId, String robotModel, String robotName, String robotType, String map, String radar,
              String fan, String waterTank, String voice, String[] clearModes, List<Soft> softs,
              List<Consumable> consumables) {
            this.robotId = robotId;
            this.robotModel = robotModel;
            this.robotName = robotName;
            this.robotType = robotType;
            this.map = map;
            this.radar = radar;
            this.fan = fan;
            this.waterTank = waterTank;
            this.voice = voice;
            this.clearModes = clearModes;
            this.softs = softs;
            this.consumables = consumables;
        }
    }

    static final List<Model> MODELS = Arrays.asList(
            new Model("1001", "WR-100", "Window Robot 100", "2", "0", "0", "0", "0", "1",
                    new String[]{"1", "2", "3", "4"},
                    Arrays.asList(
                            new Soft("1001-1", "Main board", "1.1.0", "1.2.0", "0", "Steadier edge detection on frameless glass."),
                            new Soft("1001-2", "Wi-Fi module", "2.0.1", "2.0.1", "0", "Faster reconnection.")),
                    Arrays.asList(
                            new Consumable("1", "Cleaning pad", 100),
                            new Consumable("2", "Safety rope", 500))),
            new Model("1002", "VR-200", "Vacuum Robot 200", "1", "1", "1", "1", "1", "1",
                    new String[]{"1", "2", "3", "4", "5", "6", "8", "11"},
                    Arrays.asList(
                            new Soft("1002-1", "Main board", "3.0.0", "3.1.0", "0", "Quieter suction on carpets."),
                            new Soft("1002-2", "Laser sensor", "1.0.3", "1.0.3", "0", "Better room borders.")),
                    Arrays.asList(
                            new Consumable("3", "Side brush", 200),
                            new Consumable("4", "Main brush", 300),
                            new Consumable("5", "Filter", 150),
                            new Consumable("6", "Mop", 100))),
            new Model("1003", "VR-100", "Vacuum Robot 100", "1", "0", "0", "1", "0", "0",
                    new String[]{"1", "3", "4", "5"},
                    Arrays.asList(
                            new Soft("1003-1", "Main board", "2.0.0", "2.0.0", "0", "First release.")),
                    Arrays.asList(
                            new Consumable("3", "Side brush", 200),
                            new Consumable("5", "Filter", 150))));

    static Model model(String robotId) {
        for (Model model : MODELS) {
            if (model.robotId.equals(robotId)) {
                return model;
            }
        }
        return null;
    }

    static Model modelByName(String robotModel) {
        for (Model model : MODELS) {
            if (model.robotModel.equalsIgnoreCase(robotModel)) {
                return model;
            }
        }
        return null;
    }

    /** Names of the clean modes, by mode number. */
    static String clearModeName(String mode) {
        switch (mode) {
            case "1":
                return "Auto";
            case "2":
                return "Scrub";
            case "3":
                return "Random";
            case "4":
                return "Edges";
            case "5":
                return "Spiral";
            case "6":
                return "Area";
            case "7":
                return "Deep scrub";
            case "8":
                return "Twice";
            case "10":
                return "Mop";
            case "11":
                return "Smart";
            default:
                return "Mode " + mode;
        }
    }

    /** Title, description and solution of a fault code. */
    static String[] fault(String errorCode) {
        switch (errorCode) {
            case "1":
                return new String[]{"Wheel stuck", "A drive wheel cannot turn.",
                        "Lift the robot, remove what is caught in the wheel and start again."};
            case "2":
                return new String[]{"Battery low", "The battery is too low to go on.",
                        "Put the robot on its charger."};
            case "3":
                return new String[]{"Suction failure", "The fan cannot hold the robot or pick up dust.",
                        "Clean the filter and the air inlet, then start again."};
            case "4":
                return new String[]{"Safety rope", "The safety rope is not fastened.",
                        "Fasten the safety rope before starting."};
            case "5":
                return new String[]{"Edge sensor", "An edge sensor is dirty or blocked.",
                        "Wipe the sensors under the robot with a dry cloth."};
            case "6":
                return new String[]{"Brush stuck", "The brush cannot turn.",
                        "Remove hair and threads from the brush."};
            default:
                return new String[]{"Fault " + errorCode, "The robot reported fault " + errorCode + ".",
                        "Switch the robot off and on again. If the fault stays, contact service."};
        }
    }

    /** Frequently asked questions: title and answer. */
    static final String[][] FAQ = {
            {"How do I connect the robot to Wi-Fi?", "Reset the robot, choose its model in the app and follow the steps. The phone joins the robot's hotspot and hands over your Wi-Fi name and password."},
            {"Why does the robot show offline?", "The robot is switched off, out of Wi-Fi range, or the Wi-Fi changed. Bring it near the router or connect it again."},
            {"Which Wi-Fi does the robot need?", "A 2.4 GHz network. 5 GHz networks are not supported."},
            {"How do I update the firmware?", "Open the robot's options and choose the firmware versions. Modules with a newer version can be updated while the robot is charging."},
            {"How do I reset a consumable?", "Open the consumables of the robot and reset the part you replaced."},
            {"How do I remove a robot from my account?", "Open the robot's options and delete it. It can then be linked to another account."},
            {"How do I change my password?", "Open your profile, choose the password and enter the current and the new one."}
    };

    static final String AGREEMENT_TITLE = "Privacy Policy";
    static final String AGREEMENT_TIME = "2019-01-01";
    static final String AGREEMENT_CONTENT = "We keep your account (email address, nickname, picture) and the data of your robots"
            + " (name, clean records, faults) so that the app can show them to you.\r\n"
            + "We do not sell or give this data to anyone.\r\n"
            + "You can delete your account at any time in your profile; its data is deleted with it.";

    static final String APP_VERSION = "1.0";
    static final String APP_TITLE = "App update";
    static final String APP_CONTENT = "Improvements and fixes.";

    static final String SERVICE_MAIL = "service@localhost";
    static final String SERVICE_PHONE = "100200300";
}
