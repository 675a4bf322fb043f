/*
 * Moves the popular character grid to its next page, storing the index both on the template and in
 * moduleData, and then redraws the grid.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

class PopularCharacterNextListener implements View.OnClickListener {
    
    final PopularCharacterTemplate popularTemplate;
    
    PopularCharacterNextListener(PopularCharacterTemplate popularTemplate) {
        this.popularTemplate = popularTemplate;
    }
    
    @Override
    public void onClick(View v) {
        // The next page is shown only if it can be filled completely. With 2 rows of 3 and 10
        // items, going to page 1 needs 12 items, so the index returns to 0.
        popularTemplate.pageIndex++;
        
        // wrap around to the first page once the page would run past the list
        if ((popularTemplate.pageIndex + 1) * popularTemplate.rowCount * popularTemplate.itemsPerRow > popularTemplate.itemList.size()) {
            popularTemplate.pageIndex = 0;
        }
        
        popularTemplate.moduleData.pageIndex = popularTemplate.pageIndex;
        
        popularTemplate.bindGridItems();
    }
}
