-- Sample data for the console client and the tests (stand-in host database): salesperson 1001 of
-- owner 2001 (default) and plain user of owner 2002 (an inner org); 1002 manages 2001's region 10,
-- 1003 has owner 2002 and no region, 1004 no owner. Orders over the last days, carts, reports.
insert into bos_user values (1001, 'Zhang San', '13800000001', 'http://localhost/photos/1001.png'),
  (1002, 'Li Si', '13800000002', null), (1003, 'Wang Wu', '13800000003', null), (1004, 'Zhao Liu', null, null);
insert into mdr_region values (10, 'East', null), (11, 'Shanghai', 10), (12, 'Pudong', 11), (20, 'North', null);
insert into mdr_customer values
  (2001, 'C2001', 'East Channel', '1', false, null, 10, null, null),
  (2002, 'C2002', 'North Channel', '1', true, null, 20, null, null),
  (3001, 'C3001', 'Alpha Store', '1', false, 2001, 11, null, 7),
  (3002, 'C3002', 'Beta Mart', '1', false, 2001, 12, 836014120472951808, 8),
  (3003, 'C3003', 'Gamma Shop', '0', false, 2001, 11, null, 7),
  (3101, 'C3101', 'Delta Foods', '1', false, 2002, 20, null, 7),
  (3102, 'C3102', 'Epsilon Trade', '1', false, 2002, 20, 1, 8),
  (3103, 'C3103', 'Zeta Goods', '0', false, 2002, 20, null, 7);
insert into mdr_owner_user values (2002, 1001, false, false), (2001, 1001, true, true), (2001, 1002, true, false),
  (2002, 1003, true, false);
insert into mdr_user_region values (2002, 1001, 20), (2001, 1002, 10);
insert into mdr_customer_saler values (2001, 3001, 1001), (2001, 3002, 1001);
insert into t_bbc_saleorder values
  (1, 'SO001', 2001, 3001, 'B', dateadd(hour, 9, current_date), 12000),
  (2, 'SO002', 2001, 3002, 'A', dateadd(hour, 15, current_date), 3500.50),
  (3, 'SO003', 2001, 3001, 'C', dateadd(day, -1, current_date), 8000),
  (4, 'SO004', 2001, 3002, 'E', dateadd(day, -3, current_date), 25000),
  (5, 'SO005', 2001, 3003, 'B', dateadd(day, -2, current_date), 1000),
  (6, 'SO006', 2001, 3001, 'L', dateadd(day, -40, current_date), 6000),
  (7, 'SO007', 2002, 3101, 'B', dateadd(hour, 11, current_date), 9000);
insert into mdr_item values (5001, 'I5001', 'Green Tea', '1'), (5002, 'I5002', 'Old Coffee', '0');
insert into t_mdr_shopping_cart values
  (1, 2001, 3001, 5001, 2, 15.50, 1), (2, 2001, 3001, 5002, 1, 40, 1), (3, 2001, 3001, 5001, 0, 15.50, 1),
  (4, 2001, 3002, 5001, 3, 15.50, 1), (5, 2001, 3001, 5001, 5, 15.50, 0);
insert into mdr_extendmenu values (1, 'Sales report', '/easweb/rpt/sales', 'EASMOBCUST'),
  (2, 'Stock report', '/easweb/rpt/stock', 'EASMOBCUST'), (3, 'Inner report', '/easweb/rpt/inner', 'EASMOB');
