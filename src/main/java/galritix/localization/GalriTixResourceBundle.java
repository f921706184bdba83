/*
 * Supplies the game's interface text as a Java ListResourceBundle. Each row of a two-column table
 * pairs a string key with its display text, here written in Russian. Keys are resolved through the
 * inherited getString, and being the unsuffixed base bundle, it is the fallback for any locale.
 */
package galritix.localization;

import java.util.ListResourceBundle;

public class GalriTixResourceBundle extends ListResourceBundle {
    /**
     * ListResourceBundle calls this to build its key-to-text lookup, so every key and value in the
     * returned table must be non-null.
     */
    @Override
    public Object[][] getContents() {return contents;}

    
    /**
     * Each row is {key, text}, and keys must match the StringConstants values exactly, case
     * included. A key with no row here makes getString throw MissingResourceException.
     */
    static final Object[][] contents = {
        {"EASIER","Легче"},
        {"HARDER","Труднее"},
        
        {"RUSSIAN_TEXT","Русский текст"},
        {"ENGLISH_TEXT","Английский текст"},
        {"PASCAL","Pascal"},
        {"CPP","C++"},
        
        {"YOU_WIN","Вы выиграли"},
        {"YOU_LOSE","Вы проиграли"},
        {"TYPING_SPEED","Скорость набора: "},
        {"SYMBOLS_PER_MINUTE", "символов в минуту"},
        {"SYMBOLS_TYPED", "Набрано символов: "},
        {"CAPS_LOCK_IS_ON", "Включён Caps Lock"},
        {"KEYBOARD_LOCALE", "Раскладка клавиатуры: "},
        
        {"HELP", "Справка"},
        
        {"HELP_1", "Игра представляет из себя клавиатурный тренажёр."},
        {"HELP_2", "Вам нужно набирать на клавиатуре буквы, находящиеся над врагами."},
        {"HELP_3", "Ваш персонаж убивает врага, когда вы набираете его букву."},
        {"HELP_4", "Ввод осуществляется с учётом регистра и раскладки клавиатуры."},
        {"HELP_5", "Если вы не успеете убить врага до соприкосновения, то он убъёт вашего персонажа."},
        {"HELP_6", "Сокращения:"},
        {"HELP_7", "<SB> - соответствует пробелу."},
        {"HELP_8", "<ENTER> - перевод строки."},
        
        {"ABOUT", "О программе"},
        {"HELP_SITE", "Сайт: http://www.site.example"},
        {"HELP_AUTHOR", "Автор: Иванов И. И."},
        
        {"ENABLE_SOUND", "Включить звук"},
        {"DISABLE_SOUND", "Выключить звук"}
    };
    
    /**
     * Key names for three of the rows above, holding the same values as the same-named
     * StringConstants fields.
     */
    public static final String ABOUT = "ABOUT";
    public static final String HELP_SITE = "HELP_SITE";
    public static final String HELP_AUTHOR = "HELP_AUTHOR";
}
